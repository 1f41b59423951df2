package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.Cluster;

import java.util.List;
import java.util.Map;

/**
 * 集群接口
 * <p>
 */
@AdvancedFeignClient
public interface RemoteClusterService {
    List<Cluster> findClusters();

    void insertCluster(Cluster cluster);

    void updateCluster(Cluster cluster);


    /**
     * 根据envId查询集群
     *
     * @param envId
     * @return
     */
    List<Cluster> findByEnvId(Long envId);

    /**
     * 根据k8sCenterId查询集群
     *
     * @param k8sCenterId
     * @return
     */
    List<Cluster> findByK8sId(Long k8sCenterId);

    /**
     * 批量查询k8s集群的数量
     *
     * @param k8sCenterIdList k8sCenterId的id列表
     * @return Map key=k8sCenterId value=存在的集群数量
     */
    Map<Long, Integer> findK8sClusterCount(List<Long> k8sCenterIdList);

    /**
     * 根据cloudId和envId查询集群
     *
     * @param cloudId
     * @param envId
     * @return
     */
    List<Cluster> findClusterByCloudIdAndEnvId(Long cloudId, Long envId);


    /**
     * 查询集群
     *
     * @param deployId
     * @return
     */
    List<Cluster> findClusterByDeployId(Long cloudId, Long deployId) throws BizException;

    List<Cluster> findClusterByEnvId(Long envId);

    Cluster findSimpleCluster(Long clusterId);

    List<Cluster> findIdcCluster();

    /**
     * 根据k8sCenterId查询集群
     *
     * @param k8sCenterId
     * @return
     */
    Cluster queryClusterByK8sProvider(Long k8sCenterId);

    Long getK8sIdByCloudIdAndEnvId(Long cloudId, Long envId);

    Long queryHuaWeiYunK8sId();
}
