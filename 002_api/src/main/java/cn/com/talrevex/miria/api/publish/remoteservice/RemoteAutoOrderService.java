package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.App;
import cn.com.talrevex.miria.api.center.entity.Deploy;

@AdvancedFeignClient
public interface RemoteAutoOrderService {

    /**
     * 集群初始化自动化部署
     *
     * @param app
     * @param deploy
     * @throws BizException
     */
    void autoDeployByWorkOrder(App app, Deploy deploy) throws BizException;

    /**
     * 集群自动扩缩容
     *
     * @param applicantId
     * @param newCpu
     * @param newMem
     * @param newContainerCount
     * @param newCluster
     * @throws BizException
     */
    void upgradeByWorkOrder(String applicantId, Integer newCpu, Integer newMem, Float newContainerCount, Integer newCluster) throws BizException;
}
