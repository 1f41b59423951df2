/*
 * Runs whole publishes through DeployBo and PublishBo against the Jenkins, GitLab and Kubernetes
 * servers of StandInServers. It then checks what the pipeline leaves behind: the publish row, the
 * deploy state, the deployment image, the build log in memcached and progress in Redis. Each test
 * sets up its own app, users and powers with DeployRows, creates a deploy, waits for NORMAL,
 * starts a publish and polls until it leaves DOING. Cases cover a TEST build, a newer commit and a
 * rollback; an audited PRD fortress publish and then the normal PRD deploy; failed builds; and two
 * TEST clusters.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.api.enums.DeployStateEnum;
import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.api.enums.PublishAuditStatusEnum;
import cn.com.talrevex.miria.api.enums.PublishResultEnum;
import cn.com.talrevex.miria.biz.bo.DeployBo;
import cn.com.talrevex.miria.biz.bo.PublishBo;
import cn.com.talrevex.miria.biz.domain.params.CreateDeployParams;
import cn.com.talrevex.miria.biz.domain.params.DoPublishParams;
import cn.com.talrevex.miria.biz.service.DeployService;
import cn.com.talrevex.miria.biz.service.PublishRedisService;
import cn.com.talrevex.miria.biz.service.PublishService;
import cn.com.talrevex.miria.biz.vo.PublishProgressDto;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.entity.Publish;
import cn.com.talrevex.miria.repository.memcached.XmemcachedService;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;

import com.alibaba.fastjson.JSON;

import io.fabric8.kubernetes.api.model.extensions.Deployment;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import javax.sql.DataSource;
import java.util.List;
import java.util.Objects;

import static cn.com.talrevex.miria.biz.DeployRows.PRD;
import static cn.com.talrevex.miria.biz.DeployRows.TEST;
import static cn.com.talrevex.miria.biz.DeployRows.await;
import static cn.com.talrevex.miria.biz.StandInServers.GITLAB;
import static cn.com.talrevex.miria.biz.StandInServers.JENKINS;
import static cn.com.talrevex.miria.biz.StandInServers.KUBERNETES;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PublishFlowTest {

    @Autowired
    private DeployBo deployBo;
    @Autowired
    private PublishBo publishBo;
    @Autowired
    private DeployService deployService;
    @Autowired
    private PublishService publishService;
    @Autowired
    private PublishRedisService publishRedisService;
    @Autowired
    private XmemcachedService xmemcachedService;
    @Autowired
    private DataSource dataSource;

    private DeployRows rows;

    @BeforeAll
    static void servers() {
        StandInServers.start();
    }

    @BeforeEach
    void cloud() {
        // Built before each test rather than once, so every test works through its own DeployRows.
        rows = new DeployRows(new JdbcTemplate(dataSource));
    }

    @Test
    void testPublishBuildsDeploysAndRollsBack() throws Exception {
        String name = "flow-" + rows.suffix;
        // The asserts expect the tag to be the first eight characters of this second argument
        // followed by the build count, so a1b2c3d4e5f60718 gives a1b2c3d4_1.
        long appId = rows.app(name, "a1b2c3d4e5f60718");
        long owner = rows.user(2);
        rows.ownerPower(owner, appId, TEST);
        rows.appPower(owner, appId, TEST);
        Deploy deploy = createDeploy(name, TEST, appId);

        // The branch reaches Jenkins as the build parameter branch, checked below. A null
        // deployType leaves the publish type unset.
        long first = publishBo.doPublish(admin(owner), publishParams(deploy.getId(), "master", null));
        Publish done = awaitEnd(first);
        assertEquals(PublishResultEnum.SUCCESS.getStateResult(), done.getStateResult(), done.getErrorMessage());
        assertEquals("a1b2c3d4_1", done.getTag());
        assertEquals("harbor-1.test/library/" + name + ":a1b2c3d4_1", imageOf(deployment(name)));
        assertEquals(DeployStateEnum.NORMAL.getCode(), deployService.getDeployById(deploy.getId()).getState());
        assertEquals("master", JENKINS.buildParameters(name, 1).get("branch"));
        // The log joins Jenkins console lines, including the tag it built, with the Kubernetes
        // event that pulled the new image.
        String log = publishLog(first);
        assertTrue(log.contains("Started by remote request") && log.contains("tag=a1b2c3d4_1")
                && log.contains("Finished: SUCCESS") && log.contains("Pulled image \"harbor-1.test/library/" + name + ":a1b2c3d4_1\""), log);
        // After the end, the Redis progress still shows stateIndex publishing with result 1.
        PublishProgressDto progress = publishRedisService.getPublish(first);
        assertEquals(List.of("publishing", 1), List.of(progress.getStateIndex(), progress.getStateResult()));

        // A new head commit on master changes the next tag: ffee00112233 with build count 2 gives
        // ffee0011_2.
        GITLAB.pushCommit("git@gitlab.test:miria/" + name + ".git", "master", "ffee00112233");
        long second = publishBo.doPublish(admin(owner), publishParams(deploy.getId(), "master", null));
        assertEquals(PublishResultEnum.SUCCESS.getStateResult(), awaitEnd(second).getStateResult());
        assertEquals("harbor-1.test/library/" + name + ":ffee0011_2", imageOf(deployment(name)));

        // Rollback takes the first publish id. The asserts expect it to reuse that publish's image
        // id, put the _1 image back and leave the deploy NORMAL.
        long rollback = publishBo.rollbackPublish(admin(owner), first);
        Publish rolledBack = awaitEnd(rollback);
        assertEquals(PublishResultEnum.SUCCESS.getStateResult(), rolledBack.getStateResult(), rolledBack.getErrorMessage());
        assertEquals(done.getImageId(), rolledBack.getImageId());
        assertEquals("harbor-1.test/library/" + name + ":a1b2c3d4_1", imageOf(deployment(name)));
        assertEquals(DeployStateEnum.NORMAL.getCode(), deployService.getDeployById(deploy.getId()).getState());
    }

    @Test
    void prdPublishByOwnerWaitsForAudit() throws Exception {
        String name = "prd-" + rows.suffix;
        long appId = rows.app(name, "5e6f7a8b9c0d1e2f");
        long owner = rows.user(2);
        long manager = rows.user(0);
        // owner is granted owner power on PRD only, and its publish must be approved by manager,
        // the rows.user(0) user.
        rows.ownerPower(owner, appId, PRD);
        // Creating a PRD deploy also yields a fortress deploy for the same app and cloud, which
        // has to reach NORMAL before it is published.
        createDeploy(name, PRD, appId);
        Deploy fortress = deployService.findFortressDeploy(Environment.PRD, rows.cloudId, appId);
        assertTrue(await(20, () -> Objects.equals(DeployStateEnum.NORMAL.getCode(),
                deployService.getDeployById(fortress.getId()).getState())), "fortress not NORMAL");

        // deployType 1 targets the fortress deploy. The fixed sleep gives the publish time to move
        // on, and the assert requires it to be held at audit, still DOING.
        long publishId = publishBo.doPublish(admin(owner), publishParams(fortress.getId(), "master", 1));
        Thread.sleep(12_000);
        Publish waiting = publishService.getPublishById(publishId);
        assertEquals(List.of("audit", PublishResultEnum.DOING.getStateResult()), List.of(waiting.getStateIndex(), waiting.getStateResult()));

        publishBo.auditPublish(admin(manager), publishId, PublishAuditStatusEnum.PASS.getCode());
        Publish done = awaitEnd(publishId);
        assertEquals(PublishResultEnum.SUCCESS.getStateResult(), done.getStateResult(), done.getErrorMessage());
        // PRD images use a different registry host than TEST, and the fortress deployment's name
        // carries a -fortress suffix.
        assertEquals("harbor-3.test/library/" + name + ":5e6f7a8b_1", imageOf(
                KUBERNETES.client().extensions().deployments().inNamespace(rows.namespace(PRD)).withName(name + "-fortress").get()));
        assertEquals(DeployStateEnum.NORMAL.getCode(), deployService.getDeployById(fortress.getId()).getState());
        String log = publishLog(publishId);
        assertTrue(log.contains("Started by remote request") && log.contains("tag=5e6f7a8b_1"), log);

        // 正式部署沿用堡垒部署最后一次成功发布的镜像
        Deploy prd = deployService.findNormalDeploy(Environment.PRD, rows.cloudId, appId);
        // A null branch with deployType 0 publishes the normal deploy. The asserts expect the
        // fortress image id and tag, and the two replicas createDeploy sets for PRD.
        Publish normal = awaitEnd(publishBo.doPublish(admin(owner), publishParams(prd.getId(), null, 0)));
        assertEquals(PublishResultEnum.SUCCESS.getStateResult(), normal.getStateResult(), normal.getErrorMessage());
        Deployment deployment = KUBERNETES.client().extensions().deployments().inNamespace(rows.namespace(PRD)).withName(name).get();
        assertEquals(List.of(done.getImageId(), 2, "harbor-3.test/library/" + name + ":5e6f7a8b_1"),
                List.of(normal.getImageId(), deployment.getSpec().getReplicas(), imageOf(deployment)));
    }

    @Test
    void failedBuildEndsError() throws Exception {
        String name = "fail-" + rows.suffix;
        long appId = rows.app(name, "9999888877776666");
        long owner = rows.user(2);
        rows.ownerPower(owner, appId, TEST);
        Deploy deploy = createDeploy(name, TEST, appId);
        // The next Jenkins build of this job will end with the given result.
        JENKINS.failNextBuild(name, "FAILURE");

        long publishId = publishBo.doPublish(admin(owner), publishParams(deploy.getId(), "master", null));
        Publish done = awaitEnd(publishId);
        assertEquals(PublishResultEnum.ERROR.getStateResult(), done.getStateResult());
        assertEquals("构建失败:FAILURE", done.getErrorMessage());
        // The failure is recorded at the building step. The deploy stays NORMAL, and no deployment
        // is created in Kubernetes.
        assertEquals("building", done.getStateIndex());
        assertEquals(DeployStateEnum.NORMAL.getCode(), deployService.getDeployById(deploy.getId()).getState());
        assertNull(deployment(name));
        String log = publishLog(publishId);
        assertTrue(log.contains("Started by remote request") && log.contains("Finished: FAILURE"), log);

        // 未构建(NOT_BUILT)也是构建结束
        JENKINS.failNextBuild(name, "NOT_BUILT");
        Publish notBuilt = awaitEnd(publishBo.doPublish(admin(owner), publishParams(deploy.getId(), "master", null)));
        assertEquals(PublishResultEnum.ERROR.getStateResult(), notBuilt.getStateResult());
        assertEquals("构建失败:NOT_BUILT", notBuilt.getErrorMessage());
    }

    @Test
    void publishToTwoClustersWhereOneRunsNoPod() throws Exception {
        // TEST 环境再加一个集群: 一个实例分到第一个集群, 第二个集群没有 pod
        Long k8sId = rows.jdbc.queryForObject("SELECT k8s_id FROM tb_cluster WHERE cloud_id = ? AND env_id = ?",
                Long.class, rows.cloudId, TEST);
        rows.insert("INSERT INTO tb_cluster(name, k8s_id, namespace, env_id, cloud_id) VALUES (?, ?, ?, ?, ?)",
                "cluster-b-" + rows.suffix, k8sId, "ns-b-" + rows.suffix, TEST, rows.cloudId);
        String name = "two-" + rows.suffix;
        long appId = rows.app(name, "0a0b0c0d0e0f1011");
        long owner = rows.user(2);
        rows.ownerPower(owner, appId, TEST);
        Deploy deploy = createDeploy(name, TEST, appId);

        Publish done = awaitEnd(publishBo.doPublish(admin(owner), publishParams(deploy.getId(), "master", null)));
        assertEquals(PublishResultEnum.SUCCESS.getStateResult(), done.getStateResult(), done.getErrorMessage());
        // Only the first namespace is checked. With one instance the deployment there carries the
        // image, and the publish still ends in SUCCESS although the second cluster runs no pod.
        assertEquals("harbor-1.test/library/" + name + ":0a0b0c0d_1", imageOf(deployment(name)));
    }

    /**
     * PRD deploys get 2 instances and other environments 1. The deploy is then found again by
     * environment, cloud and appId, so name must be the name of the app created for appId. The row
     * is polled until NORMAL and read once more, so the returned Deploy carries its current state.
     */
    private Deploy createDeploy(String name, long env, long appId) throws Exception {
        CreateDeployParams params = new CreateDeployParams();
        params.setName(name);
        params.setCloudId(rows.cloudId);
        params.setEnvId(env);
        params.setMemory(1);
        params.setCpu(0.5f);
        params.setDefaultGitBranch("master");
        params.setInstanceNum(env == PRD ? 2 : 1);
        deployBo.createDeploy(params);
        Environment environment = Environment.findByCode(env);
        Deploy deploy = deployService.findNormalDeploy(environment, rows.cloudId, appId);
        assertTrue(await(20, () -> Objects.equals(DeployStateEnum.NORMAL.getCode(),
                deployService.getDeployById(deploy.getId()).getState())), "deploy not NORMAL");
        return deployService.getDeployById(deploy.getId());
    }

    /**
     * The outcome of await is ignored. If the limit passes while the publish is still DOING, the
     * row is returned as it is and the caller's result assert fails with the error message.
     */
    private Publish awaitEnd(long publishId) throws InterruptedException {
        await(90, () -> !Objects.equals(PublishResultEnum.DOING.getStateResult(),
                publishService.getPublishById(publishId).getStateResult()));
        return publishService.getPublishById(publishId);
    }

    /** 发布日志(memcached 中 publishId_{id} 的各段连起来) */
    private String publishLog(long publishId) {
        // The stored value is turned into a string and parsed as a JSON array of string segments.
        return String.join("", JSON.parseArray(String.valueOf(xmemcachedService.getObject("publishId_" + publishId)), String.class));
    }

    /**
     * fabric8's get() returns null when no deployment of that name exists, which
     * failedBuildEndsError relies on. Only the TEST namespace is searched.
     */
    private Deployment deployment(String name) {
        return KUBERNETES.client().extensions().deployments().inNamespace(rows.namespace(TEST)).withName(name).get();
    }

    /**
     * Only the first container's image is read.
     */
    private static String imageOf(Deployment deployment) {
        return deployment.getSpec().getTemplate().getSpec().getContainers().get(0).getImage();
    }

    /**
     * branch and deployType are boxed so tests can pass null and leave them unset.
     */
    private static DoPublishParams publishParams(long deployId, String branch, Integer deployType) {
        DoPublishParams params = new DoPublishParams();
        params.setDeployId(deployId);
        params.setGitBranch(branch);
        params.setDeployType(deployType);
        return params;
    }

    /**
     * Only id and name are set on the admin.
     */
    private static AdminDto admin(long adminId) {
        AdminDto admin = new AdminDto();
        admin.setId(adminId);
        admin.setName("user-" + adminId);
        return admin;
    }
}
