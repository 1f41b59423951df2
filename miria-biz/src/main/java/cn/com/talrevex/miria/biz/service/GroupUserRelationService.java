/*
 * Inserts group-user relation records and deletes them by admin id, passing each call straight to
 * GroupUserRelationMapper.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.repository.database.entity.GroupUserRelationEntity;
import cn.com.talrevex.miria.repository.database.mapper.GroupUserRelationMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GroupUserRelationService {


    @Autowired
    private GroupUserRelationMapper groupUserRelationMapper;


    public void insert(GroupUserRelationEntity groupUserRelationEntity){

        groupUserRelationMapper.insert(groupUserRelationEntity);
    }


    public void deleteByAdmin(Long adminId) {

        groupUserRelationMapper.deleteByAdmin(adminId);
    }
}
