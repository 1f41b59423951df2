/*
 * Runs one deploy through DeployBo end to end. DeployRows writes an app, an owner and that owner's
 * power, createDeploy runs for TEST and PRD, and the test waits until every deploy is NORMAL. The
 * resulting ids then drive these steps in order: the owner's PRD list, publish and audit rows
 * written by hand, TEST host aliases, Deployments made directly in the cluster, and destroyDeploy.
 * The owner's admin id is kept in RequestTool and cleared after each test.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.api.enums.DeployStateEnum;
import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.biz.bo.DeployBo;
import cn.com.talrevex.miria.biz.domain.params.CreateDeployParams;
import cn.com.talrevex.miria.biz.service.DeployService;
import cn.com.talrevex.miria.biz.service.PublishAuditService;
import cn.com.talrevex.miria.biz.vo.DeployListVO;
import cn.com.talrevex.miria.biz.vo.PrdDeployVO;
import cn.com.talrevex.miria.biz.vo.PublishAuditVO;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.entity.Publish;
import cn.com.talrevex.miria.repository.kubernetes.entity.PodInfoEntity;
import cn.com.talrevex.sso.api.tool.RequestTool;

import com.github.pagehelper.PageInfo;

import io.fabric8.kubernetes.api.model.HostAlias;
import io.fabric8.kubernetes.api.model.extensions.Deployment;
import io.fabric8.kubernetes.api.model.extensions.DeploymentBuilder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import javax.sql.DataSource;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import static cn.com.talrevex.miria.biz.DeployRows.PRD;
import static cn.com.talrevex.miria.biz.DeployRows.TEST;
import static cn.com.talrevex.miria.biz.DeployRows.await;
import static cn.com.talrevex.miria.biz.StandInServers.JENKINS;
import static cn.com.talrevex.miria.biz.StandInServers.KUBERNETES;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DeployTest {

    @Autowired
    private DeployBo deployBo;
    @Autowired
    private DeployService deployService;
    @Autowired
    private PublishAuditService publishAuditService;
    @Autowired
    private DataSource dataSource;

    /**
     * Runs once before any test, so JENKINS and KUBERNETES, both read later in the test, are up
     * before the first createDeploy.
     */
    @BeforeAll
    static void servers() {
        StandInServers.start();
    }

    /**
     * Clears the admin id that setAdminId stored, so it does not carry into the next test.
     */
    @AfterEach
    void signOut() {
        RequestTool.removeAdminId();
    }

    @Test
    void createListInspectAndDestroy() throws Exception {
        // DeployRows writes its rows with plain JDBC; its suffix goes into every name this test
        // makes, and both deploys go into its cloudId.
        DeployRows rows = new DeployRows(new JdbcTemplate(dataSource));
        String name = "deploy-" + rows.suffix;
        long appId = rows.app(name, "0123456789abcdef");
        long owner = rows.user(2);
        rows.ownerPower(owner, appId, TEST);
        rows.ownerPower(owner, appId, PRD);

        deployBo.createDeploy(params(name, rows.cloudId, TEST, 1));
        deployBo.createDeploy(params(name, rows.cloudId, PRD, 2));
        // One PRD createDeploy yields two deploys, so awaitNormal waits for two rows there and one
        // in TEST before any id is used.
        List<Deploy> prdDeploys = awaitNormal(rows.cloudId, appId, Environment.PRD, 2);
        Deploy test = awaitNormal(rows.cloudId, appId, Environment.TEST, 1).get(0);
        // Deploy type 0 is taken as the prd deploy and type 1 as the fortress; the assertion below
        // shows that prd keeps the 2 instances asked for while fortress gets 1.
        Deploy prd = prdDeploys.stream().filter(d -> d.getDeployType() == 0).findFirst().orElseThrow();
        Deploy fortress = prdDeploys.stream().filter(d -> d.getDeployType() == 1).findFirst().orElseThrow();
        assertEquals(List.of(2, 1), List.of(prd.getInstanceNum(), fortress.getInstanceNum()));
        // 应用的 Jenkins 任务按其构建方式的模板任务建出
        assertEquals(DeployRows.TEMPLATE_XML, JENKINS.jobXml(name));

        RequestTool.setAdminId(owner);
        // findDeployList reads the admin from RequestTool and returns only the prd deploy, with
        // docker count 2 equal to its instances; the fortress deploy is not listed.
        List<DeployListVO> list = deployBo.findDeployList(Environment.PRD, rows.cloudId);
        assertEquals(1, list.size());
        assertEquals(List.of(prd.getId(), name, 2), List.of(list.get(0).getId(), list.get(0).getName(), list.get(0).getDockerNum()));

        // 堡垒部署还没有发布过: 没有审核
        assertNull(deployBo.findLastPublishAudit(prd));
        // A fortress publish with tag abc123_7 and an audit row of state 2 for it go straight into
        // the tables; the calls below on the prd id reach them through the fortress.
        long fortressPublish = rows.insert("INSERT INTO tb_publish(deploy_id, git_branch, tag, state_index, state_result) "
                + "VALUES (?, 'release', 'abc123_7', 'publishing', 1)", fortress.getId());
        rows.insert("INSERT INTO tb_publish_audit(publisher, state, publish_id, deploy_id, app_name) VALUES (?, 2, ?, ?, ?)",
                owner, fortressPublish, fortress.getId(), name);
        // Two entries come back: first one with publish id 0 and state index init, then the
        // fortress publish with its tag as commit, e.g. "<id>:abc123_7".
        List<PrdDeployVO> info = deployBo.findPrdDeployInfo(prd.getId());
        assertEquals(List.of("0:init", fortressPublish + ":abc123_7"), info.stream()
                .map(vo -> vo.getPublishId() + ":" + (vo.getPublishId() == 0 ? vo.getStateIndex() : vo.getCommit()))
                .collect(Collectors.toList()));
        assertEquals(List.of(fortressPublish), deployBo.getDeployPublishLog(prd.getId()).stream().map(Publish::getId)
                .collect(Collectors.toList()));
        // The audit steps are objects read with getString("key"), returned in the order audit,
        // init, building, publishing.
        List<String> steps = deployBo.queryAuditStepList(deployBo.findLastPublishAudit(prd)).stream()
                .map(step -> step.getString("key")).collect(Collectors.toList());
        assertEquals(List.of("audit", "init", "building", "publishing"), steps);
        // 项目负责人看自己提交的审核单, 按页
        rows.insert("INSERT INTO tb_publish_audit(publisher, state, publish_id, deploy_id, app_name) VALUES (?, 1, ?, ?, ?)",
                owner, fortressPublish, fortress.getId(), name);
        // The owner is still admin; the total of 2 counts both audit rows written above, while
        // only one row is returned for the page asked.
        PageInfo<PublishAuditVO> audits = publishAuditService.findAuditList(2, 1);
        assertEquals(List.of(2L, 1), List.of(audits.getTotal(), audits.getList().size()));

        String domain = "host-" + rows.suffix + ".test";
        // The alias uses the TEST environment id, so the TEST deploy's aliases include it; the
        // finally block removes the row even when the assertion fails.
        long alias = rows.insert("INSERT INTO tb_host_alias(env_id, ip, domain_name) VALUES (?, '10.1.2.3', ?)", TEST, domain);
        try {
            List<HostAlias> aliases = deployBo.getDeployHostAlias(test.getId());
            assertTrue(aliases.stream().anyMatch(a -> "10.1.2.3".equals(a.getIp()) && a.getHostnames().contains(domain)));
        } finally {
            rows.jdbc.update("DELETE FROM tb_host_alias WHERE id = ?", alias);
        }

        // 集群里已有这些部署的 Deployment(如发布所建)
        runningDeployment(rows.namespace(TEST), name, name, 1);
        runningDeployment(rows.namespace(PRD), name, name, 2);
        // The fortress Deployment has its own name but the same app label and container; 2 prd
        // replicas plus this 1 give the 3 PRD pods awaited below.
        runningDeployment(rows.namespace(PRD), name + "-fortress", name, 1);
        assertTrue(await(20, () -> deployBo.getDeployPodsInfo(prd.getId()).size() == 3), "PRD pods");
        assertTrue(await(20, () -> deployBo.getDeployPodsInfo(test.getId()).size() == 1), "TEST pods");
        PodInfoEntity pod = deployBo.getDeployPodsInfo(test.getId()).get(0);
        assertEquals(List.of(name, "harbor-1.test/library/" + name + ":v1"), List.of(pod.getAppName(), pod.getImage()));

        // destroyDeploy scales the TEST Deployment to 0 replicas instead of deleting it, since the
        // get below still finds it; its pods then go away.
        deployBo.destroyDeploy(test.getId());
        Deployment destroyed = KUBERNETES.client().extensions().deployments().inNamespace(rows.namespace(TEST))
                .withName(name).get();
        assertEquals(0, destroyed.getSpec().getReplicas());
        assertTrue(await(20, () -> deployBo.getDeployPodsInfo(test.getId()).isEmpty()), "pods left after destroy");
    }

    /**
     * Polls until exactly count deploys exist for the environment, cloud and app, each with the
     * NORMAL code, then queries again to return them.
     */
    private List<Deploy> awaitNormal(long cloudId, long appId, Environment env, int count) throws InterruptedException {
        assertTrue(await(20, () -> {
            List<Deploy> deploys = deployService.findDeployByEnvAndCloudAndAppId(env, cloudId, appId);
            return deploys.size() == count && deploys.stream()
                    .allMatch(d -> Objects.equals(DeployStateEnum.NORMAL.getCode(), d.getState()));
        }), env + " deploys not NORMAL");
        return deployService.findDeployByEnvAndCloudAndAppId(env, cloudId, appId);
    }

    /**
     * Creates a Deployment through the extensions API whose pod template has labels app and deploy
     * and one container named after the app; the test reads that image back from the pods.
     */
    private static void runningDeployment(String namespace, String deploymentName, String app, int replicas) {
        KUBERNETES.client().extensions().deployments().inNamespace(namespace).create(new DeploymentBuilder()
                .withNewMetadata().withName(deploymentName).withNamespace(namespace).endMetadata()
                .withNewSpec().withReplicas(replicas)
                .withNewTemplate().withNewMetadata().addToLabels("app", app).addToLabels("deploy", deploymentName)
                .endMetadata()
                .withNewSpec().addNewContainer().withName(app).withImage("harbor-1.test/library/" + app + ":v1")
                .endContainer().endSpec()
                .endTemplate().endSpec().build());
    }

    private static CreateDeployParams params(String name, long cloudId, long env, int instanceNum) {
        CreateDeployParams params = new CreateDeployParams();
        params.setName(name);
        params.setCloudId(cloudId);
        params.setEnvId(env);
        params.setMemory(1);
        params.setCpu(0.5f);
        params.setDefaultGitBranch("master");
        params.setInstanceNum(instanceNum);
        return params;
    }
}
