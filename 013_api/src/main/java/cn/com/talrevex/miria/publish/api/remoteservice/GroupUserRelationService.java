/*
 * Declares remote writes for group-user relations: inserting one relation entity, or deleting
 * relations by admin user id.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.GroupUserRelationEntity;

@AdvancedFeignClient
public interface GroupUserRelationService {
    /**
     * 添加关系
     */
    void insert(GroupUserRelationEntity groupUserRelation);

    void deleteByAdmin(Long userid);
}
