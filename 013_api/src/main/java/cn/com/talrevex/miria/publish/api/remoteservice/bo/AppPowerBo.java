/*
 * Declares remote read and write of per-environment app permissions within a group; both methods
 * take the acting admin's id, selfAdminId, as well as the target.
 */
package cn.com.talrevex.miria.publish.api.remoteservice.bo;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.enums.Environment;
import cn.com.talrevex.miria.publish.api.exception.MiriaException;
import cn.com.talrevex.miria.publish.api.vo.AppPowerVO;

import java.util.List;

@AdvancedFeignClient
public interface AppPowerBo {
    List<AppPowerVO> getGroupAdminAppPower(Long groupId, Long selfAdminId, Environment environment);

    /**
     * Applies the listed app ids to adminId for one environment; only this method declares
     * MiriaException.
     */
    void setAdminEnvPower(Long selfAdminId, Long adminId, Environment environment, List<Long> appIds) throws MiriaException;
}
