/*
 * Declares the contract for Cluster records: saving or updating one, fetching one by id, and
 * listing clusters by environment, by k8s id, or by cloud and environment together.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.Cluster;

import java.util.List;
import java.util.Map;

@AdvancedFeignClient
public interface ClusterService {
    void insertCluster(Cluster cluster);
    void updateCluster(Cluster cluster);

    List<Cluster> findByEnvId(Long envId);

    List<Cluster> findByK8sId(Long k8sId);

    /**
     * Takes a list of Long ids and returns counts as Integer values keyed by Long.
     */
    Map<Long,Integer>  findK8sClusterCount(List<Long> list);
    /**
     * 根据 CloudId , envId来获取Cluster
     * @param cloudId
     * @param envId
     * @return
     */
    List<Cluster> findClusterByCloudIdAndEnvId(Long cloudId, Long envId);
    /**
     * Takes and returns the same types as findByEnvId; the interface alone does not show how the
     * two results differ.
     */
    List<Cluster> findClusterByEnvId(Long envId);
    Cluster  findSimpleCluster(Long id);

}
