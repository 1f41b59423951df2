/*
 * Checks that creating a cluster makes its namespace on the provider's Kubernetes and writes the
 * cluster row. It then checks that lookups by cloud, environment and provider see the new cluster.
 * KubernetesRows supplies providers whose cloud and provider names carry the suffix, as the VO
 * check expects.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.biz.bo.ClusterBo;
import cn.com.talrevex.miria.biz.service.ClusterService;
import cn.com.talrevex.miria.biz.service.ZoneService;
import cn.com.talrevex.miria.biz.vo.ClusterVO;
import cn.com.talrevex.miria.repository.database.entity.Cluster;
import cn.com.talrevex.miria.repository.database.entity.K8sProvider;
import cn.com.talrevex.miria.repository.exception.MiriaRepositoryException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * 集群: 先在提供者的 Kubernetes 上建命名空间, 再写集群行
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ClusterTest {

    @Autowired
    private ApplicationContext context;
    @Autowired
    private ClusterBo clusterBo;
    @Autowired
    private ClusterService clusterService;
    @Autowired
    private ZoneService zoneService;

    @BeforeAll
    static void servers() {
        StandInServers.start();
    }

    @Test
    void clusterCreatesItsNamespace() throws Exception {
        String s = UUID.randomUUID().toString().substring(0, 8);
        K8sProvider provider = KubernetesRows.provider(context, s);
        // A second provider with no clusters, so the count map must show 0 for it.
        K8sProvider empty = KubernetesRows.provider(context, s + "-empty");
        Long cloudId = zoneService.findZone(provider.getZoneId()).getCloudId();

        Cluster cluster = new Cluster();
        cluster.setName("cluster-" + s);
        cluster.setK8sId(provider.getId());
        // Env id 1 is the one the VO shows as 测试环境.
        cluster.setEnvId(1L);
        cluster.setNamespace("ns-" + s);
        clusterBo.createCluster(cluster);

        // The namespace must now exist on the Kubernetes server that StandInServers runs.
        assertNotNull(StandInServers.KUBERNETES.client().namespaces().withName("ns-" + s).get());
        assertEquals(cloudId, clusterService.findSimpleCluster(cluster.getId()).getCloudId());
        assertEquals(List.of(cluster.getId()), clusterService.findClusterByCloudIdAndEnvId(cloudId, 1L).stream()
                .map(Cluster::getId).collect(Collectors.toList()));
        ClusterVO vo = clusterBo.findK8sClusterList(provider.getId()).get(0);
        assertEquals(List.of("cloud-" + s, "k8s-" + s, "测试环境"), List.of(vo.getCloud(), vo.getK8s(), vo.getEnv()));
        // The per-provider count keeps providers that have no cluster, mapping them to 0.
        assertEquals(Map.of(provider.getId(), 1, empty.getId(), 0),
                clusterService.findK8sClusterCount(List.of(provider.getId(), empty.getId())));

        // 已存在的与保留的命名空间被拒绝, 不写行
        for (String namespace : List.of("ns-" + s, "default")) {
            Cluster refused = new Cluster();
            refused.setK8sId(provider.getId());
            refused.setEnvId(1L);
            refused.setNamespace(namespace);
            assertThrows(MiriaRepositoryException.class, () -> clusterBo.createCluster(refused));
        }
        assertEquals(1, clusterService.findByK8sId(provider.getId()).size());
    }
}
