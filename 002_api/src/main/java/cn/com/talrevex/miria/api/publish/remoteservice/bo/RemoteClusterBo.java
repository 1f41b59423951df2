package cn.com.talrevex.miria.api.publish.remoteservice.bo;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.Cluster;
import cn.com.talrevex.miria.api.publish.vo.ClusterVO;

import java.util.List;

/**
 * @Description 操作集群
 **/
@AdvancedFeignClient
public interface RemoteClusterBo {

    /**
     * 创建集群
     */
    void createCluster(Cluster cluster) throws BizException;

    /**
     * 一个环境下所有集群关联关系
     */
    List<ClusterVO> findClusterVOByEnvId(Long envId);

    /**
     * 查询K8s 集群列表
     *
     * @param envId 环境ID
     */
    List<ClusterVO> findK8sClusterList(Long envId);
}
