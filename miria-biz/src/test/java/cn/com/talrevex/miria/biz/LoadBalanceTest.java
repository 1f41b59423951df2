/*
 * Checks that LoadBalanceService.createLoadBalance puts a Service into both namespaces of clusters
 * sharing the deploy's cloud and environment. The test makes a provider with KubernetesRows and
 * two clusters in environment 2 under it, and inserts an app and a deploy by SQL. It then reads
 * each namespace back through StandInServers.KUBERNETES and compares the type, selector and ports.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.biz.bo.ClusterBo;
import cn.com.talrevex.miria.biz.domain.vo.LoadBalanceVO;
import cn.com.talrevex.miria.biz.service.LoadBalanceService;
import cn.com.talrevex.miria.biz.service.ZoneService;
import cn.com.talrevex.miria.repository.database.entity.Cluster;
import cn.com.talrevex.miria.repository.database.entity.K8sProvider;
import io.fabric8.kubernetes.api.model.Service;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * 负载均衡: 在部署所在云与环境的每个集群里建应用的 Kubernetes Service
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LoadBalanceTest {

    @Autowired
    private ApplicationContext context;
    @Autowired
    private ClusterBo clusterBo;
    @Autowired
    private ZoneService zoneService;
    @Autowired
    private LoadBalanceService loadBalanceService;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Started before KubernetesRows writes credentials holding this server's kubeconfig.
     */
    @BeforeAll
    static void servers() {
        StandInServers.start();
    }

    @Test
    void serviceForADeploy() throws Exception {
        String s = UUID.randomUUID().toString().substring(0, 8);
        K8sProvider provider = KubernetesRows.provider(context, s);
        // The deploy row below uses the cloud of the provider's zone, which links it to both
        // clusters.
        Long cloudId = zoneService.findZone(provider.getZoneId()).getCloudId();
        for (String namespace : List.of("lb-a-" + s, "lb-b-" + s)) {
            // Both clusters use the same provider and environment 2, differing only in namespace.
            Cluster cluster = new Cluster();
            cluster.setK8sId(provider.getId());
            cluster.setEnvId(2L);
            cluster.setNamespace(namespace);
            clusterBo.createCluster(cluster);
        }
        String app = "app-lb-" + s;
        jdbc.update("INSERT INTO tb_app(name) VALUES (?)", app);
        Long appId = jdbc.queryForObject("SELECT id FROM tb_app WHERE name = ?", Long.class, app);
        // Inserted with deploy_type 0, env 2 and state 1; the id is read back by app_id, which
        // only this run's app has.
        jdbc.update("INSERT INTO tb_deploy(app_id, deploy_type, cloud_id, env_id, state) VALUES (?, 0, ?, 2, 1)",
                appId, cloudId);
        Long deployId = jdbc.queryForObject("SELECT id FROM tb_deploy WHERE app_id = ?", Long.class, appId);

        LoadBalanceVO loadBalance = new LoadBalanceVO();
        loadBalance.setDeployId(deployId);
        loadBalance.setPort(80);
        loadBalance.setTargetPort(8080);
        loadBalance.setProtocol("TCP");
        loadBalance.setType("ClusterIP");
        loadBalanceService.createLoadBalance(loadBalance);

        for (String namespace : List.of("lb-a-" + s, "lb-b-" + s)) {
            // The Service is named after the app and selects pods labelled app=<app>, the label
            // that runningDeployment in DeployTest sets.
            Service service = StandInServers.KUBERNETES.client().services().inNamespace(namespace).withName(app).get();
            assertNotNull(service, namespace);
            assertEquals("ClusterIP", service.getSpec().getType());
            assertEquals(Map.of("app", app), service.getSpec().getSelector());
            assertEquals(80, service.getSpec().getPorts().get(0).getPort());
            // The target port is an IntOrString; getIntVal reads its number form.
            assertEquals(8080, service.getSpec().getPorts().get(0).getTargetPort().getIntVal());
            assertEquals("TCP", service.getSpec().getPorts().get(0).getProtocol());
        }
    }
}
