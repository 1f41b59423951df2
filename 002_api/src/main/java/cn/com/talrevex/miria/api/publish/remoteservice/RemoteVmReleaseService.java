package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.Deploy;
import cn.com.talrevex.miria.api.center.entity.TargetIp;
import cn.com.talrevex.miria.api.center.entity.VmReleaseConfig;
import cn.com.talrevex.miria.api.publish.vo.VmPublishVO;

import java.util.List;

/**
 * VM 发布远程方法
 */
@AdvancedFeignClient
public interface RemoteVmReleaseService {
    /**
     * 创建目标机器
     *
     * @param deploy
     * @param config
     * @param targetIps
     * @throws BizException
     */
    void addVmConfig(Deploy deploy, VmReleaseConfig config, List<TargetIp> targetIps) throws BizException;

    /**
     * 查询配置
     *
     * @param deployId
     * @return
     * @throws BizException
     */
    VmReleaseConfig queryConfigByDeployId(Long deployId) throws BizException;

    /**
     * 查询配置下的目标机
     *
     * @param configId
     * @return
     */
    List<TargetIp> queryByConfigId(Long configId);

    /**
     * 查询目标机
     *
     * @param targetId
     * @return
     */
    TargetIp queryByTargetId(Long targetId);

    /**
     * 查询VM发布
     *
     * @param deployId
     * @return
     */
    List<VmPublishVO> queryPublishList(Long deployId);

    /**
     * 删除发布配置
     *
     * @param deployId
     */
    void deleteVMDeployConfig(Long deployId);
}
