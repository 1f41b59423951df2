/*
 * Remote-service interface, marked with AdvancedFeignClient, for VM release configuration. It adds
 * a Deploy together with its VmReleaseConfig and target IP list, and reads them back by deploy id,
 * config id or target id.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.Deploy;
import cn.com.talrevex.miria.publish.api.entity.TargetIp;
import cn.com.talrevex.miria.publish.api.entity.VmReleaseConfig;
import cn.com.talrevex.miria.publish.api.vo.VmPublishVO;

import java.util.List;

@AdvancedFeignClient
public interface VmReleaseService {

    /**
     * 新增deploy配置
     * @param deploy
     * @param deployConfig
     * @throws BizException
     */
    void addVmConfig(Deploy deploy, VmReleaseConfig deployConfig, List<TargetIp> targetIps) throws BizException;

    /**
     * The lookups go from deploy id to the config, from config id to its target IPs, and from
     * target id to a single IP.
     */
    VmReleaseConfig queryConfigByDeployId(Long deployId) throws BizException;

    List<TargetIp> queryByConfigId(Long configId);

    TargetIp queryByTargetId(Long targetId);

    List<VmPublishVO> queryPublishList(Long deployId);

    /**
     * Unlike addVmConfig and queryConfigByDeployId, this delete declares no BizException.
     */
    void deleteVMDeployConfig(Long deployId);
}
