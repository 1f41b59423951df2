package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.enums.Environment;

import java.util.List;
import java.util.Set;

@AdvancedFeignClient
public interface AppPowerService {


    /**
     * 设置用户在某环境下应用的权限
     * @param adminId
     * @param environment
     * @param appIds
     */
    void setAdminEnvPower(Long adminId, Environment environment, List<Long> appIds);


    /**
     * 判断一个用户有没有对某环境下某应用的权限
     * @param adminId
     * @param environment
     * @param appId
     * @return
     */
    Boolean hasPower(Long adminId, Environment environment, Long appId);


    /**
     * 获取用户在某环境下真正拥有权限的应用id
     * @param adminId
     * @param environment
     * @return
     */
    Set<Long> getHasPowerAppIds(Long adminId, Environment environment);

    /**
     * 删除一个用户下应用的权限信息
     * @param adminId
     */
    void cleanAppPower(Long adminId);
}
