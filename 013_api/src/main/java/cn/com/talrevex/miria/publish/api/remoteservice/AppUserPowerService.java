package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.common.api.entity.AppUserPower;

import java.util.List;

@AdvancedFeignClient
public interface AppUserPowerService {

    /**
     * 设置分组用户应用的权限
     * @param adminId
     * @param appId
     * @param envId 环境id，1测试环境，2预发环境, 3生产环境
     */
    void saveGroupUserAppPower(Long adminId, Long appId, Integer envId);

    /**
     * 修改用户权限
     * @param adminId
     * @param appId
     * @param hasPower true/false
     */
    void changePower(Long adminId, Long appId, Boolean hasPower);

    List<AppUserPower> findPowerByAdminIdAndRole(Long adminId, Integer role);

    /**
     * envId is a Long here and in hasPower but an Integer in saveGroupUserAppPower; its values
     * follow Environment codes 1 to 3.
     */
    List<AppUserPower> findPowerByAdminIdAndRoleAndEnvId(Long adminId, Integer role, Long envId);

    Boolean hasPower(Long adminId, Long appId,  Long envId, Integer role);
}
