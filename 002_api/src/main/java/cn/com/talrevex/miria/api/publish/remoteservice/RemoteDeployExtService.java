/*
 * Remote contract for a deployment's extra settings (DeployExt), keyed by deploy id. It supports
 * single inserts and updates, removal by deploy id, and reading them back as a list.
 */
package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.DeployExt;

import java.util.List;

/**
 * deploy额外设置 服务接口
 *
 */
@AdvancedFeignClient
public interface RemoteDeployExtService {

    void insert(DeployExt deployExt);

    void update(DeployExt deployExt);

    void deleteByDeployId(Long deployId);

    /**
     * 根据部署id获得额外设置
     *
     * @param deployId 部署id
     * @return deployExtList
     */
    List<DeployExt> getExtsByDeployId(Long deployId);
}
