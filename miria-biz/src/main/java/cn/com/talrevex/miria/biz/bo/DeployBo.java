/*
 * Business operations on application deployments. createDeploy validates the request against the
 * app, instance count, existing deployments and the environment's Jenkins and image-center setup
 * before storing a record. The read methods answer by deployment id: pods, host aliases, publish
 * logs and production publish-state summaries. destroyDeploy scales the matching Kubernetes
 * deployment to zero replicas. For production, a normal deployment is paired with a fortress
 * deployment looked up by cloud and app, and several methods add that fortress deployment
 * alongside the requested one. Pod lookups fan out over a shared executor, one task per deployment
 * and cluster.
 */
package cn.com.talrevex.miria.biz.bo;

import cn.com.talrevex.miria.api.enums.DeployTypeEnum;
import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.api.enums.GroupUserRelationTypeEnum;
import cn.com.talrevex.miria.api.enums.PublishResultEnum;
import cn.com.talrevex.miria.api.enums.PublishStateEnum;
import cn.com.talrevex.miria.biz.domain.params.CreateDeployParams;
import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.biz.exception.MiriaRunException;
import cn.com.talrevex.miria.biz.publishflow.PublishFlowScheduler;
import cn.com.talrevex.miria.biz.service.AppService;
import cn.com.talrevex.miria.biz.service.AppUserPowerService;
import cn.com.talrevex.miria.biz.service.ClusterService;
import cn.com.talrevex.miria.biz.service.DeployService;
import cn.com.talrevex.miria.biz.service.HostAliasService;
import cn.com.talrevex.miria.biz.service.ImageCenterService;
import cn.com.talrevex.miria.biz.service.JenkinsService;
import cn.com.talrevex.miria.biz.service.PublishAuditService;
import cn.com.talrevex.miria.biz.service.PublishService;
import cn.com.talrevex.miria.biz.service.UserService;
import cn.com.talrevex.miria.biz.vo.DeployListVO;
import cn.com.talrevex.miria.biz.vo.PrdDeployVO;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.AppUserPower;
import cn.com.talrevex.miria.repository.database.entity.Cluster;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.entity.ImageCenter;
import cn.com.talrevex.miria.repository.database.entity.Jenkins;
import cn.com.talrevex.miria.repository.database.entity.Publish;
import cn.com.talrevex.miria.repository.database.entity.PublishAuditEntity;
import cn.com.talrevex.miria.repository.database.entity.UserEntity;
import cn.com.talrevex.miria.repository.kubernetes.KubeClientManager;
import cn.com.talrevex.miria.repository.kubernetes.KubernetesV1Credentials;
import cn.com.talrevex.miria.repository.kubernetes.entity.PodInfoEntity;
import cn.com.talrevex.miria.repository.service.PodService;
import cn.com.talrevex.sso.api.tool.RequestTool;
import cn.com.talrevex.wolf.utils.ConcurrentUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.fabric8.kubernetes.api.model.HostAlias;
import io.fabric8.kubernetes.api.model.extensions.Deployment;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import static cn.com.talrevex.miria.api.enums.DeployTypeEnum.NORMAL;
import static cn.com.talrevex.miria.api.enums.Environment.PRD;
import static cn.com.talrevex.miria.api.enums.PublishResultEnum.SUCCESS;
import static cn.com.talrevex.miria.api.enums.PublishStateEnum.INIT;

@Service
public class DeployBo {
    private static final Logger log = LoggerFactory.getLogger(DeployBo.class);
    @Autowired
    private AppService appService;
    @Autowired
    private DeployService deployService;
    @Autowired
    private JenkinsService jenkinsService;
    @Autowired
    private ClusterService clusterService;
    @Autowired
    private ExecutorService executorService;
    @Autowired
    private PodService podService;
    @Autowired
    private ImageCenterService imageCenterService;
    @Autowired
    private PublishService publishService;
    @Autowired
    private HostAliasService hostAliasService;
    @Autowired
    private KubeClientManager kubeClientManager;
    @Autowired
    private AppUserPowerService appUserPowerService;
    @Autowired
    private UserService userService;
    @Autowired
    private PublishAuditService publishAuditService;
    @Autowired
    private PublishFlowScheduler publishFlowScheduler;

    /**
     * Checks run in this order: cloud id, app lookup, instance count, duplicate normal deployment,
     * Jenkins config, image-center config. Any check that fails throws, and nothing is written,
     * because the record is only persisted on the last line. A null cloud id throws
     * NullPointerException rather than MiriaException.
     */
    public void createDeploy(CreateDeployParams newDeploy) throws MiriaException {
        Long cloudId = Objects.requireNonNull(newDeploy.getCloudId());
        Environment environment = Environment.findByCode(newDeploy.getEnvId());
        App app = appService.findByName(newDeploy.getName());
        if (app == null) {
            throw new MiriaException("你要部署应用不存在");
        }
        Deploy insert = new Deploy();
        insert.setAppId(app.getId());
        // Production needs a positive even count: 4 passes; 3 fails because 3 % 2 = 1; 0 and -2
        // fail the <= 0 test. Every other environment is set to 1 instance whatever was requested.
        if (Objects.equals(PRD, environment)){
            if (newDeploy.getInstanceNum() % 2 != 0 || newDeploy.getInstanceNum() <= 0) {
                throw new MiriaException("生产环境的节点数必须是大于0的偶数");
            }
            insert.setInstanceNum(newDeploy.getInstanceNum());
        } else {
            insert.setInstanceNum(1);
        }
        insert.setCloudId(cloudId);
        insert.setEnvId(environment.getCode());
        insert.setDefaultGitBranch(newDeploy.getDefaultGitBranch());
        insert.setMemory(newDeploy.getMemory());
        insert.setCpu(newDeploy.getCpu());
        insert.setDeployType(DeployTypeEnum.NORMAL.getCode());
        // The duplicate check looks only for a normal deployment with the same environment, cloud
        // and app, which matches the type this method always assigns.
        Deploy deploy = deployService.findNormalDeploy(environment, newDeploy.getCloudId(), app.getId());
        if (deploy != null) {
            throw new MiriaException("该应用已经在此"+ environment.getName() +"部署");
        }
        Jenkins jenkins = jenkinsService.selectByCloudIdAndEnvId(cloudId, environment.getCode());
        if (jenkins == null) {
            throw new MiriaException("该环境的jenkins还未配置");
        }
        ImageCenter imageCenter = imageCenterService.getImageCenterByCloudIdAndEnvId(cloudId, environment.getCode());
        if (imageCenter==null){
            throw new MiriaException("该环境的镜像中心还未配置");
        }
        deployService.createDeploy(insert);
    }

    /**
     * Accepts only a normal production deployment. It returns one view per deployment that the
     * service finds for the same environment, cloud and app, each filled from the publish that
     * findEndPublish returns for it.
     */
    public List<PrdDeployVO> findPrdDeployInfo(Long deployId) throws MiriaException {
        Deploy deploy = deployService.getDeployById(deployId);
        // An unknown id fails here with NullPointerException, not MiriaException.
        Objects.requireNonNull(deploy);
        Environment env = Environment.findByCode(deploy.getEnvId());
        if (!Objects.equals(PRD, Environment.findByCode(deploy.getEnvId()))) {
            throw new MiriaException("该部署不是生产环境部署");
        }
        if (!Objects.equals(NORMAL,DeployTypeEnum.findByCode(deploy.getDeployType()))) {
            throw new MiriaException("该部署不是正式部署");
        }

        List<Deploy> deployList = deployService.findDeployByEnvAndCloudAndAppId(env, deploy.getCloudId(), deploy.getAppId());
        return deployList.stream().map(item -> {
            Publish publish = publishService.findEndPublish(item.getId());
            PrdDeployVO vo = new PrdDeployVO();
            vo.setDeployId(item.getId());
            // With no publish, the view gets fixed defaults: id 0, the INIT state index, the
            // SUCCESS result and an empty commit.
            vo.setPublishId(Optional.ofNullable(publish).map(Publish::getId).orElse(0L));
            vo.setStateIndex(Optional.ofNullable(publish).map(Publish::getStateIndex).orElse(INIT.getStateIndex()));
            vo.setStateResult(Optional.ofNullable(publish).map(Publish::getStateResult).orElse(SUCCESS.getStateResult()));
            vo.setCommit(Optional.ofNullable(publish).map(Publish::getTag).orElse(""));
            DeployTypeEnum type = DeployTypeEnum.findByCode(item.getDeployType());
            vo.setDeployType(type.getCode());
            vo.setDeployTypeName(type.getTypeName());
            vo.setGitBranch(item.getDefaultGitBranch());
            return vo;
        }).collect(Collectors.toList());
    }

    /**
     * Scope depends on the current admin's power level. MGR sees every app. LEADER sees the apps
     * in its power records for that role in all environments. Any other level sees only its power
     * records for the requested environment. An unknown user, or a power level with no matching
     * enum, gives an empty list.
     */
    public List<DeployListVO> findDeployList(Environment environment, Long cloudId) {
        Long adminId = RequestTool.getAdminId();
        UserEntity userEntity = userService.queryUserByAdminId(adminId);
        if (userEntity == null) {
            return Collections.emptyList();
        }
        GroupUserRelationTypeEnum groupUserRelationTypeEnum = GroupUserRelationTypeEnum.findByCode(userEntity.getPowerLv());
        if (groupUserRelationTypeEnum == null) {
            return Collections.emptyList();
        }
        Set<Long> appIds = new HashSet<>();
        if (groupUserRelationTypeEnum.equals(GroupUserRelationTypeEnum.MGR)){
            List<App> apps = appService.findAllApps();
            appIds.addAll(apps.stream().map(app -> app.getId()).collect(Collectors.toSet()));
        }else if (groupUserRelationTypeEnum.equals(GroupUserRelationTypeEnum.LEADER)){
            List<AppUserPower> appUserPowers = appUserPowerService.findPowerByAdminIdAndRole(adminId, groupUserRelationTypeEnum.getCode());
            appIds.addAll(appUserPowers.stream().map(appUserPower -> appUserPower.getAppId()).collect(Collectors.toSet()));
        }else {
            // Only this branch filters by environment when building the app set. All branches
            // filter by environment when loading deployments below.
            List<AppUserPower> appUserPowers = appUserPowerService.findPowerByAdminIdAndRoleAndEnvId(adminId, groupUserRelationTypeEnum.getCode(),environment.getCode());
            appIds.addAll(appUserPowers.stream().map(appUserPower -> appUserPower.getAppId()).collect(Collectors.toSet()));
        }

        List<Deploy> list = deployService.findDeployByEnvAndCloudAndAppIds(environment, cloudId, appIds);
        // The app map is built from the same id set that was used to select the deployments.
        Map<Long, App> appMap = appService.appMap(appIds);
        List<DeployListVO> returnList = Lists.newArrayList();
        for (Deploy deploy:list
             ) {
            App app = appMap.get(deploy.getAppId());
            DeployListVO vo =new DeployListVO();
            vo.setId(deploy.getId());
            // Field mapping: instanceNum becomes dockerNum and memory becomes ram.
            vo.setDockerNum(deploy.getInstanceNum());
            vo.setCpu(deploy.getCpu());
            vo.setRam(deploy.getMemory());
            vo.setName(app.getName());
            returnList.add(vo);
        }
        return returnList;
    }


    /**
     * 按部署获取应用的pod,对于生产的部署要在fortress机房也展示pod
     * @param deployId
     * @return pods
     */
    public List<PodInfoEntity> getDeployPodsInfo(Long deployId) {
        Deploy deploy = deployService.getDeployById(deployId);
        if (deploy == null) {
            return Collections.emptyList();
        }
        // The fortress deployment's pods are also looked up in these clusters, which are selected
        // by the requested deployment's cloud and environment.
        List<Cluster> clusterList = clusterService.findClusterByCloudIdAndEnvId(deploy.getCloudId(), deploy.getEnvId());
        if (clusterList.isEmpty()) {
            return Collections.emptyList();
        }
        List<Callable<List<PodInfoEntity>>> callables = Lists.newArrayList();
        App app = appService.getAppById(deploy.getAppId());
        List<Deploy> deployList = Lists.newArrayList();
        DeployTypeEnum deployType = DeployTypeEnum.findByCode(deploy.getDeployType());
        Environment environment = Environment.findByCode(deploy.getEnvId());
        //生产环境的正式部署,将fortress机房部署加入部署列表
        if (Objects.equals(environment, PRD) && Objects.equals(deployType, NORMAL)) {
            Deploy fortress = deployService.findFortressDeploy(environment, deploy.getCloudId(), app.getId());
            deployList.add(fortress);
        }
        deployList.add(deploy);

        for (Deploy deployItem : deployList) {
            // Each deployment is paired with every cluster.
            callables.addAll(clusterList.stream().map(cluster -> {
                PodInfoCallable callable = new PodInfoCallable();
                callable.setApp(app);
                callable.setCluster(cluster);
                callable.setDeploy(deployItem);
                return callable;
            }).collect(Collectors.toList()));
        }

        try {
            // The call blocks until it returns the per-task lists.
            List<List<PodInfoEntity>> results = ConcurrentUtils.submitTasksBlocking(executorService, callables);
            List<PodInfoEntity> returnList = Lists.newArrayList();
            for (List<PodInfoEntity> res : results
                 ) {
                returnList.addAll(res);
            }
            return returnList;
        } catch (Exception e) {
            log.error("应用节点加载失败", e);
        }
        return Collections.emptyList();
    }

    public List<HostAlias> getDeployHostAlias(Long deployId) {
        Deploy deploy = deployService.getDeployById(deployId);
        if (deploy == null) {
            return Collections.emptyList();
        }
        // An unknown deployment id gives an empty list. Otherwise the whole deployment entity is
        // passed to the alias service.
        return hostAliasService.getHostAliasListByEnvId(deploy);
    }

    /**
     * Logs are returned for a set of deployment ids, so an id added twice is queried once.
     */
    public List<Publish> getDeployPublishLog(Long deployId) {
        Deploy deploy = deployService.getDeployById(deployId);
        if (deploy == null) {
            return Collections.emptyList();
        }
        Environment environment = Environment.findByCode(deploy.getEnvId());
        Set<Long> deployIds = Sets.newHashSet();
        deployIds.add(deployId);
        // Unlike the pod lookup, this adds the fortress deployment for any production deployment,
        // whatever its type.
        if (Objects.equals(environment, PRD)) {
            Deploy fortress = deployService.findFortressDeploy(environment, deploy.getCloudId(), deploy.getAppId());
            deployIds.add(fortress.getId());
        }
        return publishService.getDeployPublishLog(deployIds);
    }

    /**
     * Deletes no record. On every cluster of the deployment's cloud and environment, it resizes
     * the Kubernetes deployment of the derived name to zero replicas. A missing Kubernetes
     * deployment is logged and skipped. A client exception is rethrown as MiriaRunException, which
     * ends the loop, so later clusters are left as they were.
     */
    public void destroyDeploy(Long deployId) throws MiriaException {
        Deploy deploy = deployService.getDeployById(deployId);
        Objects.requireNonNull(deploy);
        App app = appService.getAppById(deploy.getAppId());
        List<Cluster> clusterList = clusterService.findClusterByCloudIdAndEnvId(deploy.getCloudId(), deploy.getEnvId());
        if (clusterList.isEmpty()) {
            // With no clusters this throws instead of returning quietly.
            throw new MiriaRunException("no cluster resource");
        }
        int i = 0;
        // This is the replica count passed to resizeDeployment, so each found deployment is scaled
        // to zero.
        int deployNum = 0;
        Environment environment = Environment.findByCode(deploy.getEnvId());
        DeployTypeEnum deployType = DeployTypeEnum.findByCode(deploy.getDeployType());
        // The name is worked out once from type, app name and environment. The same name is then
        // used in each cluster's namespace.
        String deploymentName = podService.getDeploymentName(deployType, app.getName(), environment);
        for (Cluster cluster : clusterList) {
            KubernetesV1Credentials client = kubeClientManager.getClient(cluster.getK8sId());
            try {
                Deployment deployment = client.getApiAdaptor().getDeployment(cluster.getNamespace(), deploymentName);
                if (deployment != null) {
                    client.getApiAdaptor().resizeDeployment(cluster.getNamespace(),deploymentName,deployNum);
                    log.info("deploymentName：{}销毁成功，deployId：{}",deploymentName,deployId);
                }else {
                    log.info("销毁失败,deploymentName：{} is null，deployId：{}",deploymentName,deployId);
                }
            }catch (Exception e){
                log.error("销毁失败",e);
                throw new MiriaRunException(e.getMessage());
            }finally {
                i++;
            }
        }
    }
    /**
     * Always looks up the production fortress deployment for the given deployment's cloud and app,
     * whatever the given deployment's environment. It returns the audit of that deployment's end
     * publish, or null when there is no such publish.
     */
    public PublishAuditEntity findLastPublishAudit(Deploy d){
        Deploy deploy = deployService.findFortressDeploy(PRD, d.getCloudId(), d.getAppId());
        Publish publish = publishService.findEndPublish(deploy.getId());
        return publish == null ? null : publishAuditService.queryByPublishId(publish.getId());
    }

    /**
     * Uses the scheduler's production step sequence and drops the AUDIT step when no audit entity
     * exists. Each remaining step becomes an object with name and key (its state index). For
     * example, [A, AUDIT, B] with a null audit becomes [A, B].
     */
    public List<JSONObject> queryAuditStepList(PublishAuditEntity publishAuditEntity) {
        List<PublishStateEnum> list = publishFlowScheduler.getProcessorSequence(PRD);
        if (publishAuditEntity==null){
            list = list.stream().filter(x -> !Objects.equals(PublishStateEnum.AUDIT,x)).collect(Collectors.toList());
        }
        return list.stream().map(x -> {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", x.getName());
            jsonObject.put("key", x.getStateIndex());
            return jsonObject;
        }).collect(Collectors.toList());
    }

    /**
     * An inner class so call() can use the outer podService. Each instance carries one deployment,
     * app and cluster, set before it is submitted.
     */
    private class PodInfoCallable implements Callable<List<PodInfoEntity>> {
        private Cluster cluster;
        private App app;
        private Deploy deploy;

        @Override
        public List<PodInfoEntity> call() {
            return podService.getDeployPodsInfo(deploy, app, cluster);
        }

        public Cluster getCluster() {
            return cluster;
        }

        public App getApp() {
            return app;
        }

        public Deploy getDeploy() {
            return deploy;
        }

        public void setCluster(Cluster cluster) {
            this.cluster = cluster;
        }

        public void setApp(App app) {
            this.app = app;
        }

        public void setDeploy(Deploy deploy) {
            this.deploy = deploy;
        }
    }
}
