/*
 * Declares saving a VmReleaseConfig together with its TargetIp list, and reading configs, targets
 * and VmPublishVO rows back by deploy, config, target or publish id.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.TargetIp;
import cn.com.talrevex.miria.publish.api.entity.VmReleaseConfig;
import cn.com.talrevex.miria.publish.api.vo.VmPublishVO;

import java.util.List;

@AdvancedFeignClient
public interface VmReleaseService {
    /**
     * Takes the config and its target list in one call and may throw BizException.
     */
    void addVmConfig(VmReleaseConfig vmReleaseConfig, List<TargetIp> deployTargets) throws BizException;

    VmReleaseConfig queryConfigByDeployId(Long deployId) throws BizException;

    List<TargetIp> queryByConfigId(Long id);

    TargetIp  queryByTargetId(Long targetId);

    List<VmPublishVO> queryPublishList(Long publishId);
}
