/*
 * Creates clusters and builds display views of them. Creation takes the cloud id from the zone of
 * the chosen k8s provider and has the namespace created on the k8s side before the row is saved.
 * Both list queries share transformClusterVO, which resolves cloud, k8s and environment names in
 * batch.
 */
package cn.com.talrevex.miria.biz.bo;

import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.biz.service.CloudService;
import cn.com.talrevex.miria.biz.service.ClusterService;
import cn.com.talrevex.miria.biz.service.K8sProviderService;
import cn.com.talrevex.miria.biz.service.ZoneService;
import cn.com.talrevex.miria.biz.vo.ClusterVO;
import cn.com.talrevex.miria.repository.database.entity.Cloud;
import cn.com.talrevex.miria.repository.database.entity.Cluster;
import cn.com.talrevex.miria.repository.database.entity.K8sProvider;
import cn.com.talrevex.miria.repository.database.entity.Zone;
import cn.com.talrevex.miria.repository.service.NameSpaceService;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClusterBo {

    @Autowired
    private ClusterService clusterService;
    @Autowired
    private ZoneService zoneService;
    @Autowired
    private CloudService cloudService;
    @Autowired
    private NameSpaceService nameSpaceService;
    @Autowired
    private K8sProviderService k8sProviderService;


    /**
     * 创建集群的信息
     */
    public void createCluster(Cluster cluster) throws MiriaException {
        // Both ids are required, and requireNonNull throws NullPointerException before any remote
        // or database call.
        Objects.requireNonNull(cluster.getEnvId());
        Long k8sId = Objects.requireNonNull(cluster.getK8sId());
        K8sProvider k8sProvider = k8sProviderService.findSimpleProvider(k8sId);
        Zone zone = zoneService.findZone(k8sProvider.getZoneId());
        // The cloud id comes from the zone of the chosen k8s provider, overwriting any value the
        // caller passed.
        cluster.setCloudId(zone.getCloudId());
        // The namespace returned by verifyNameSpace, not the raw input, is the one created. It is
        // created on the k8s side before the cluster row is inserted.
        String namespace = nameSpaceService.verifyNameSpace(k8sId, cluster.getNamespace());
        nameSpaceService.createNameSpace(k8sId, namespace);
        clusterService.insertCluster(cluster);
    }


    /**
     * 找到环境对应的集群的信息
     */
    public List<ClusterVO> findClusterVOByEnvId(Long envId) {
        List<Cluster> clusters = clusterService.findByEnvId(envId);
        return transformClusterVO(clusters);
    }

    /**
     * 找到k8s集群对应的集群的信息
     */
    public List<ClusterVO> findK8sClusterList(Long k8sId) {
        List<Cluster> clusters = clusterService.findByK8sId(k8sId);
        return transformClusterVO(clusters);
    }


    private List<ClusterVO> transformClusterVO(List<Cluster> clusters) {
        // Returning early skips the cloud and k8s lookups when there is nothing to convert.
        if (clusters.isEmpty()) {
            return Collections.emptyList();
        }

        // All clouds are loaded as one map, while k8s providers are fetched only for the ids these
        // clusters use.
        List<Long> k8sIds = clusters.stream().map(Cluster::getK8sId).collect(Collectors.toList());
        // 云平台的信息
        Map<Long, Cloud> cloudMap = cloudService.cloudMap();
        // k8s集群的信息
        Map<Long, K8sProvider> k8sMap = k8sProviderService.findByIds(k8sIds)
                .stream().collect(Collectors.toMap(K8sProvider::getId, k8sProvider -> k8sProvider));

        List<ClusterVO> voList = Lists.newArrayList();
        for (Cluster cluster : clusters) {
            ClusterVO vo = new ClusterVO();
            // For display, names replace ids: the cloud by the cluster's cloudId, the k8s provider
            // by k8sId, and the environment by looking up envId with Environment.findByCode.
            BeanUtils.copyProperties(cluster, vo);
            Cloud cloud = cloudMap.get(cluster.getCloudId());
            K8sProvider k8s = k8sMap.get(cluster.getK8sId());
            vo.setCloud(cloud.getName());
            vo.setK8s(k8s.getName());
            Environment environment = Environment.findByCode(cluster.getEnvId());
            vo.setEnv(environment.getName());
            voList.add(vo);
        }
        return voList;
    }
}
