/*
 * Manages app ownership as admin-app relations of the APP_OWNER type. It offers toggling, per-app
 * cleanup, and batch lookups that group the relation rows by admin or by app.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.api.enums.AppAdminRelationTypeEnum;
import cn.com.talrevex.miria.repository.database.entity.AppAdminRelationEntity;
import cn.com.talrevex.miria.repository.database.mapper.AppAdminRelationMapper;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppOwnerService {

    @Autowired
    private AppAdminRelationMapper appAdminRelationMapper;

    private static final Integer RELATION_TYPE = AppAdminRelationTypeEnum.APP_OWNER.getType();

    public List<Long> getManagerAppIds(Long adminId){
        return appAdminRelationMapper.findAppIdsByAdminId(adminId, RELATION_TYPE);
    }

    /**
     * Toggles ownership the same way interest is toggled: an existing relation is removed and a
     * missing one is created, but the caller is not told which happened.
     */
    public void appoint(Long adminId, Long appId){
        Long hasRelation = appAdminRelationMapper.hasRelation(adminId, RELATION_TYPE, appId);
        if(hasRelation!=null){
            appAdminRelationMapper.delRelation(hasRelation);
        }else{
            appAdminRelationMapper.insertRelation(adminId, appId, RELATION_TYPE);
        }
    }

    public void cleanApp(Long appId){
        appAdminRelationMapper.cleanApp(appId, RELATION_TYPE);
    }

    /**
     * Counts owned apps per admin from the relation rows. For example, rows (7,1), (7,2) and (9,4)
     * give a count of 2 for admin 7, and admins with no rows report a count of 0.
     */
    public Multiset<Long> getManagerAppNum(List<Long> adminIds){
        Multiset<Long> countSet = HashMultiset.create();
        // An empty id list returns the empty multiset without querying.
        if(adminIds.isEmpty()){
            return countSet;
        }
        List<AppAdminRelationEntity> list = appAdminRelationMapper.findAppIdsByAdminIds(adminIds, RELATION_TYPE);
        for (AppAdminRelationEntity item : list) {
            countSet.add(item.getAdminId());
        }
        return countSet;
    }

    /**
     * Groups owner admin ids under each app id. Apps with no owner are absent, so get on them
     * yields an empty list.
     */
    public ArrayListMultimap<Long, Long> findOwnersByAppIds(List<Long> appIds){
        ArrayListMultimap<Long, Long> map = ArrayListMultimap.create();
        if(appIds.isEmpty()){
            return map;
        }
        List<AppAdminRelationEntity> list = appAdminRelationMapper.findAdminIds(appIds, RELATION_TYPE);
        for (AppAdminRelationEntity item : list) {
            map.put(item.getAppId(), item.getAdminId());
        }
        return map;
    }
}
