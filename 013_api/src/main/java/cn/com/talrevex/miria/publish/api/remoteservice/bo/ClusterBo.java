/*
 * Declares cluster operations: adding a cluster, which can throw BizException, and two lookups by
 * environment ID that each return a list of ClusterVO.
 */
package cn.com.talrevex.miria.publish.api.remoteservice.bo;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.Cluster;
import cn.com.talrevex.miria.publish.api.vo.ClusterVO;

import java.util.List;

/**
 * 交付集群业务类
 */
@AdvancedFeignClient
public interface ClusterBo {
    /**
     * 添加一个K8s集群
     * @param cluster
     */
    void createCluster(Cluster cluster) throws BizException;


    /**
     * 根据集群环境ID 查询集群
     * @param envId
     */
    List<ClusterVO> findClusterVOByEnvId(Long envId);

    /**
     * Takes the same envId as findClusterVOByEnvId; which clusters it selects is left to the
     * implementation.
     */
    List<ClusterVO> findK8sClusterList(Long envId);
}
