/*
 * Carries out the publishing step of a release: it marks the publish record as publishing, then
 * builds one Kubernetes Deployment and sends it to each cluster that matches the deploy's cloud
 * and environment. The main container is built once from the app, the image and KubernetesService
 * helpers. For listed production apps, two extra containers named flume and flumeyun are added.
 * Every cluster's Deployment shares the same container list, volumes and rolling-update strategy.
 * Replica counts come from podService, one per cluster in list order, and a cluster given zero
 * replicas gets no request. A failed cluster call is logged and rethrown, so the clusters after it
 * are not processed.
 */
package cn.com.talrevex.miria.biz.publishflow.processor;

import cn.com.talrevex.miria.api.enums.DeployTypeEnum;
import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.api.enums.PublishStateEnum;
import cn.com.talrevex.miria.biz.bo.DeployBo;
import cn.com.talrevex.miria.biz.exception.MiriaRunException;
import cn.com.talrevex.miria.biz.publishflow.PublishFlowProcessor;
import cn.com.talrevex.miria.biz.service.AppService;
import cn.com.talrevex.miria.biz.service.ClusterService;
import cn.com.talrevex.miria.biz.service.DeployService;
import cn.com.talrevex.miria.biz.service.ImageService;
import cn.com.talrevex.miria.biz.service.PublishService;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.Cluster;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.entity.Image;
import cn.com.talrevex.miria.repository.database.entity.Publish;
import cn.com.talrevex.miria.repository.kubernetes.KubeClientManager;
import cn.com.talrevex.miria.repository.kubernetes.KubeConfig;
import cn.com.talrevex.miria.repository.kubernetes.KubernetesV1Credentials;
import cn.com.talrevex.miria.repository.service.KubernetesService;
import cn.com.talrevex.miria.repository.service.PodService;

import io.fabric8.kubernetes.api.model.Container;
import io.fabric8.kubernetes.api.model.ContainerBuilder;
import io.fabric8.kubernetes.api.model.ContainerPort;
import io.fabric8.kubernetes.api.model.ContainerPortBuilder;
import io.fabric8.kubernetes.api.model.ExecAction;
import io.fabric8.kubernetes.api.model.HandlerBuilder;
import io.fabric8.kubernetes.api.model.HostAlias;
import io.fabric8.kubernetes.api.model.IntOrString;
import io.fabric8.kubernetes.api.model.LifecycleBuilder;
import io.fabric8.kubernetes.api.model.PodTemplateSpec;
import io.fabric8.kubernetes.api.model.PodTemplateSpecBuilder;
import io.fabric8.kubernetes.api.model.PodTemplateSpecFluent;
import io.fabric8.kubernetes.api.model.Probe;
import io.fabric8.kubernetes.api.model.Volume;
import io.fabric8.kubernetes.api.model.extensions.Deployment;
import io.fabric8.kubernetes.api.model.extensions.DeploymentBuilder;
import io.fabric8.kubernetes.api.model.extensions.DeploymentFluent;
import io.fabric8.kubernetes.api.model.extensions.DeploymentStrategy;
import io.fabric8.kubernetes.api.model.extensions.DeploymentStrategyBuilder;
import io.fabric8.kubernetes.api.model.extensions.RollingUpdateDeployment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DeployFlowProcessor implements PublishFlowProcessor {

    private static final Logger log = LoggerFactory.getLogger(DeployFlowProcessor.class);

    @Autowired
    private PublishService publishService;

    @Autowired
    private DeployService deployService;

    @Autowired
    private AppService appService;

    @Autowired
    private ImageService imageService;

    @Autowired
    private ClusterService clusterService;

    @Autowired
    private KubeClientManager kubeClientManager;

    @Autowired
    private DeployBo deployBO;

    @Autowired
    private PodService podService;

    @Autowired
    private KubernetesService kubernetesService;

    /**
     * App names whose production deploys get the two flume containers; only inFlumeWhiteList reads
     * this set.
     */
    private static Set<String> appSet = new HashSet<>();
    static {
        appSet.add("qiho-manager");
        appSet.add("qiho-web");
        appSet.add("qiho-center");
        appSet.add("htool-web");
        appSet.add("millionaire-web");
        appSet.add("milog-web");
    }

    @Override
    public PublishStateEnum getPublishState() {
        // This processor is chosen for the PUBLISHING state, and doHandle also writes that same
        // state onto the record before deploying.
        return PublishStateEnum.PUBLISHING;
    }

    @Override
    public void doHandle(Publish publish) {
        // set publish state to publishing
        publishService.updatePublishState(publish.getId(), getPublishState());
        // execute deploy
        Deploy deploy = deployService.getDeployById(publish.getDeployId());
        // Any MiriaRunException thrown by publish reaches the caller after the state has already
        // been set to PUBLISHING.
        publish(deploy, publish);
    }

    /**
     * Builds the pod contents shared by all clusters once, then loops over the clusters to build a
     * namespace-specific template and Deployment for each.
     */
    private void publish(Deploy deploy, Publish publish) {
        App app = appService.getAppById(deploy.getAppId());
        Image image = imageService.find(publish.getImageId());

        DeployTypeEnum deployType = DeployTypeEnum.findByCode(deploy.getDeployType());
        Environment environment = Environment.findByCode(deploy.getEnvId());
        List<Cluster> clusterList = clusterService.findClusterByCloudIdAndEnvId(deploy.getCloudId(), deploy.getEnvId());
        // An empty cluster list stops the publish before any pods are allotted or any Kubernetes
        // call is made.
        if (clusterList.isEmpty()) {
            throw new MiriaRunException("no cluster resource");
        }
        // nums holds one replica count per cluster and is read by position in the loop below, so
        // its order must match clusterList; for example [2, 0, 1] sends 2 replicas to the first
        // cluster, skips the second and sends 1 to the third.
        List<Integer> nums = podService.allotPodsToClusters(deploy, clusterList.size());

        List<ContainerPort> containerPorts = new ArrayList<>();
        List<HostAlias> hostAliasArrayList = deployBO.getDeployHostAlias(deploy.getId());
        List<Container> containerList = new ArrayList<>();

        //  build ContainerPort object list
        ContainerPort containerPort = new ContainerPortBuilder().withContainerPort(app.getServicePort()).withProtocol("TCP").build();
        // Only one port is exposed: the app's service port over TCP.
        containerPorts.add(containerPort);

        //  build deploy:Container object
        Container container = new ContainerBuilder().withName(app.getName()).
                withImagePullPolicy("Always").
                withImage(image.getPath()).addAllToPorts(containerPorts).build();

        // Command, args, env, resources and probes are set after the builder call; the same Probe
        // instance is used for both the liveness and the readiness check.
        container.setCommand(kubernetesService.getCommandList(publish));
        container.setArgs(kubernetesService.getArgsList(publish));
        container.setEnv(kubernetesService.getEnvVarsList(publish, app, environment));
        container.setResources(kubernetesService.buildResourceRequirements(deploy));
        Probe livenessProbe = kubernetesService.buildLivenessProbe(app);
        container.setLivenessProbe(livenessProbe);
        container.setReadinessProbe(livenessProbe);
        container.setVolumeMounts(kubernetesService.getVolumeMountList());
        // This volume list goes into every pod template and backs the mounts set on each
        // container.
        List<Volume> volumeList = kubernetesService.getVolumeList();

        containerList.add(container);

        // The flume containers reuse the main container's volume mounts and environment variables.
        // Each one gets a preStop exec of sleep 5, so its stop is delayed by five seconds.
        if (inFlumeWhiteList(deploy)) {
            ExecAction exec = new ExecAction();
            List<String> command = new ArrayList<>();
            command.add("sleep");
            command.add("5");
            exec.setCommand(command);
            Container flume =
                    new ContainerBuilder().withName("flume").withImagePullPolicy("Always").withImage("harbor.registry.example/library/flume")
                            .withLifecycle(new LifecycleBuilder().withPreStop(new HandlerBuilder().withExec(exec).build()).build())
                            .build();

            flume.setVolumeMounts(kubernetesService.getVolumeMountList());
            flume.setEnv(kubernetesService.getEnvVarsList(publish, app, environment));
            Container flumeyun = new ContainerBuilder().withName("flumeyun").withImagePullPolicy("Always").withImage("harbor.registry.example/library/flume-yun")
                    .withLifecycle(new LifecycleBuilder().withPreStop(new HandlerBuilder().withExec(exec).build()).build())
                    .build();
            flumeyun.setVolumeMounts(kubernetesService.getVolumeMountList());
            flumeyun.setEnv(kubernetesService.getEnvVarsList(publish, app, environment));

            containerList.add(flume);
            containerList.add(flumeyun);
        }

        // maxUnavailable and maxSurge are set as integer counts, not percentages, taken from
        // KubeConfig defaults.
        IntOrString maxUnavailable = new IntOrString();
        maxUnavailable.setIntVal(KubeConfig.DEFAULT_MAX_UNAVAILABLE);

        IntOrString maxSurge = new IntOrString();
        maxSurge.setIntVal(KubeConfig.DEFAULT_MAX_SURGE);


        // build RollingUpdate strategy
        DeploymentStrategy deploymentStrategy = new DeploymentStrategyBuilder().build();
        deploymentStrategy.setType("RollingUpdate");
        RollingUpdateDeployment rollingUpdateDeployment = new RollingUpdateDeployment();
        rollingUpdateDeployment.setMaxUnavailable(maxUnavailable);
        rollingUpdateDeployment.setMaxSurge(maxSurge);
        deploymentStrategy.setRollingUpdate(rollingUpdateDeployment);

        // i indexes nums in step with the cluster loop.
        int i=0;

        // Every cluster gets the same Deployment name and labels; only the namespace, the client
        // and the replica count differ.
        for (Cluster cluster : clusterList) {
            // build pod template
            PodTemplateSpec podTemplateSpec = new PodTemplateSpecBuilder()
                    .withNewMetadata()
                    .addToLabels("app", app.getName())
                    .addToLabels("deploy", podService.getDeploymentName(deployType,app.getName(),environment))
                    .withNamespace(cluster.getNamespace())
                    .endMetadata()
                    .withNewSpec()
                    .withHostAliases(hostAliasArrayList)
                    .withContainers(containerList)
                    .withVolumes(volumeList)
                    .endSpec()
                    .build();
            // Each cluster's API client is looked up by the cluster's k8s id.
            KubernetesV1Credentials client = kubeClientManager.getClient(cluster.getK8sId());

            int deployNum = nums.get(i);

            // build deploy
            Deployment deployment = new DeploymentBuilder()
                    .withNewMetadata()
                    .withName(podService.getDeploymentName(deployType,app.getName(),environment))
                    .withNamespace(cluster.getNamespace())
                    .endMetadata()
                    .withNewSpec()
                    .withReplicas(deployNum)
                    .withRevisionHistoryLimit(KubeConfig.DEFAULT_REVISION_HISTORY_LIMIT)
                    .withTemplate(podTemplateSpec)
                    .withStrategy(deploymentStrategy)
                    .endSpec()
                    .build();
            try {
                // A zero count skips the call for this cluster, so no request is sent there.
                if(deployNum>0) {
                    client.getApiAdaptor().createOrReplaceDeployment(cluster.getNamespace(), deployment);
                }
            } catch (Exception e) {
                log.error("发布失败", e);
                // The first failing cluster ends the loop; clusters already updated are not rolled
                // back here, and later clusters are never reached.
                throw new MiriaRunException(e.getMessage());
            } finally {
                // Incrementing in finally keeps i aligned with the current cluster even when the
                // call is skipped.
                i++;
            }
        }

    }

    /**
     * Returns true only for an app named in appSet that is being deployed to the PRD environment;
     * the app is fetched again by id for this check.
     */
    private boolean inFlumeWhiteList(Deploy deploy) {
        App app = appService.getAppById(deploy.getAppId());
        if (appSet.contains(app.getName()) && deploy.getEnvId() == Environment.PRD.getCode()) {
            return true;
        }
        return false;
    }

}
