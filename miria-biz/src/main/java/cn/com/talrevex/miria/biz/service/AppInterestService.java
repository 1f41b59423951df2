/*
 * Keeps the set of apps an admin has marked as interesting, stored as admin-app relations of the
 * APP_INTEREST type.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.api.enums.AppAdminRelationTypeEnum;
import cn.com.talrevex.miria.repository.database.mapper.AppAdminRelationMapper;

import com.google.common.collect.Sets;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppInterestService {

    @Autowired
    private AppAdminRelationMapper appAdminRelationMapper;

    private static final Integer RELATION_TYPE = AppAdminRelationTypeEnum.APP_INTEREST.getType();

    public Set<Long> getAppInterest(Long adminId){
        return Sets.newHashSet(appAdminRelationMapper.findAppIdsByAdminId(adminId, RELATION_TYPE));
    }

    /**
     * Toggles interest: an existing relation is deleted using the value hasRelation returned,
     * otherwise a new one is inserted. Returns true when the admin is now interested, so no prior
     * relation means an insert and true.
     */
    public Boolean changeInterest(Long adminId, Long appId){
        Long hasRelation = appAdminRelationMapper.hasRelation(adminId, RELATION_TYPE, appId);
        if(hasRelation!=null){
            appAdminRelationMapper.delRelation(hasRelation);
        }else{
            appAdminRelationMapper.insertRelation(adminId, appId, RELATION_TYPE);
        }
        return hasRelation == null;
    }
}
