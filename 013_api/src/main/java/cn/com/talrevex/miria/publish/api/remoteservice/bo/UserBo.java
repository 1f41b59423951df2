/*
 * Declares remote user operations: paged search by key, changing admin status, and lookup by admin
 * id.
 */
package cn.com.talrevex.miria.publish.api.remoteservice.bo;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.UserEntity;

import java.util.Map;

@AdvancedFeignClient
public interface UserBo {
    /**
     * Returns an untyped map, so callers must know which keys it holds.
     */
    Map<String, Object> loadUserList(String key, int pageNo, int pageSize);

    void editUserPower(UserEntity user, Boolean admin);

    UserEntity queryUserByAdminId(Long adminId);
}
