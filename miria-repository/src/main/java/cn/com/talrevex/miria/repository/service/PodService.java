/*
 * Queries Kubernetes objects for a deployment through the KubernetesApiAdaptor that
 * KubeClientManager returns for the cluster's k8s id. Pods are selected by the
 * KubeConfig.K8S_LABEL_NAME_DEPLOY label whose value comes from getDeploymentName, then sorted
 * newest first and mapped to PodInfoEntity. findNewReplicaSet picks the ReplicaSet whose pod
 * template equals the Deployment's once the pod-template-hash label is removed.
 * getReplicaSetErrorMessage collects failure texts from that ReplicaSet's conditions and from its
 * pods' Warning events, and allotPodsToClusters splits an instance count across clusters.
 */
package cn.com.talrevex.miria.repository.service;

import cn.com.talrevex.miria.api.enums.DeployTypeEnum;
import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.Cluster;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.kubernetes.KubeClientManager;
import cn.com.talrevex.miria.repository.kubernetes.KubeConfig;
import cn.com.talrevex.miria.repository.kubernetes.entity.PodInfoEntity;
import cn.com.talrevex.miria.repository.kubernetes.enums.PodStatusEnum;

import com.google.common.collect.ImmutableSet;
import com.netflix.spinnaker.clouddriver.kubernetes.v1.api.KubernetesApiAdaptor;

import io.fabric8.kubernetes.api.model.Event;
import io.fabric8.kubernetes.api.model.Pod;
import io.fabric8.kubernetes.api.model.PodTemplateSpec;
import io.fabric8.kubernetes.api.model.PodTemplateSpecBuilder;
import io.fabric8.kubernetes.api.model.extensions.Deployment;
import io.fabric8.kubernetes.api.model.extensions.ReplicaSet;
import io.fabric8.kubernetes.api.model.extensions.ReplicaSetCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 部署在 k8s 上的 Deployment / ReplicaSet / Pod 的查询
 */
@Service
public class PodService {

    private static final Logger log = LoggerFactory.getLogger(PodService.class);

    /**
     * Pod 无法正常启动时 kubelet 发出的 Warning 事件原因：拉取镜像失败、创建容器失败、容器反复重启
     */
    private static final Set<String> POD_FAILED_EVENT_REASONS = ImmutableSet.of("Failed", "BackOff");

    /**
     * Counted only when a condition of this type also has status "True".
     */
    private static final String REPLICA_FAILURE_CONDITION = "ReplicaFailure";

    /**
     * Spring injects this field; every Kubernetes query goes through getApiAdaptor, which asks it
     * for the client of the cluster's k8s id.
     */
    @Autowired
    private KubeClientManager kubeClientManager;

    /**
     * Deployment 名：普通部署为应用名，灰度部署为 应用名-fortress（FORTRESS 的别名）；Pod 名以 Deployment 名开头
     */
    public String getDeploymentName(DeployTypeEnum deployType, String appName, Environment environment) {
        // Objects.equals also accepts a null type. For example, appName "order" with FORTRESS
        // gives "order-" plus the FORTRESS alias, and any other type gives "order".
        if (Objects.equals(deployType, DeployTypeEnum.FORTRESS)) {
            return appName + "-" + DeployTypeEnum.FORTRESS.getAlias();
        }
        return appName;
    }

    /**
     * 某集群中属于该部署（标签 deploy=Deployment 名）的 Pod，新建的在前
     */
    public List<PodInfoEntity> getDeployPodsInfo(Deploy deploy, App app, Cluster cluster) {
        String deploymentName = getDeploymentName(DeployTypeEnum.findByCode(deploy.getDeployType()), app.getName(),
                Environment.findByCode(deploy.getEnvId()));
        // The label must equal the Deployment name exactly, so pods of "order" and
        // "order-fortress" are never returned together.
        List<Pod> pods = getApiAdaptor(cluster).getPods(cluster.getNamespace(),
                Collections.singletonMap(KubeConfig.K8S_LABEL_NAME_DEPLOY, deploymentName));
        // Sorts by creation timestamp in descending order; nullsLast wraps the reversed order, so
        // pods without a timestamp come at the end.
        return pods.stream()
                .sorted(Comparator.comparing((Pod pod) -> pod.getMetadata().getCreationTimestamp(),
                        Comparator.nullsLast(Comparator.reverseOrder())))
                .map(pod -> toPodInfo(pod, app, cluster))
                .collect(Collectors.toList());
    }

    /**
     * Pod 中应用容器（容器名即应用名）的日志；容器尚未启动等取不到时返回 null
     */
    public String getPodLog(Cluster cluster, String podName, String appName) {
        try {
            // Any exception here is swallowed and logged as a warning with only its message, no
            // stack trace.
            return getApiAdaptor(cluster).getLog(cluster.getNamespace(), podName, appName);
        } catch (Exception e) {
            log.warn("获取pod日志失败, cluster:{}, pod:{}, {}", cluster.getName(), podName, e.getMessage());
            return null;
        }
    }

    /**
     * Deployment 当前模板对应的 ReplicaSet：Pod 模板去掉 pod-template-hash 标签后与 Deployment 的模板相同；
     * 没有时（控制器尚未建出新的 ReplicaSet）返回 null
     */
    public ReplicaSet findNewReplicaSet(Deployment deployment, List<ReplicaSet> replicaSets) {
        // Null inputs give null, the same answer as when no ReplicaSet matches.
        if (deployment == null || replicaSets == null) {
            return null;
        }
        PodTemplateSpec template = deployment.getSpec().getTemplate();
        return replicaSets.stream()
                .filter(replicaSet -> Objects.equals(template, withoutHashLabel(replicaSet.getSpec().getTemplate())))
                .min(Comparator.comparing((ReplicaSet replicaSet) -> replicaSet.getMetadata().getCreationTimestamp(),
                        Comparator.nullsLast(Comparator.naturalOrder())))
                .orElse(null);
    }

    /**
     * 新 ReplicaSet 发布失败的原因：ReplicaFailure 状态（如无法创建 Pod），以及其 Pod 上镜像拉取失败、
     * 容器创建失败、反复重启的 Warning 事件。为空表示尚无失败
     */
    public Collection<String> getReplicaSetErrorMessage(App app, Cluster cluster, ReplicaSet replicaSet) {
        // Keeps first-seen order and drops repeated identical texts, such as the same BackOff
        // message reported twice for a pod.
        Set<String> messages = new LinkedHashSet<>();
        if (replicaSet.getStatus() != null && replicaSet.getStatus().getConditions() != null) {
            for (ReplicaSetCondition condition : replicaSet.getStatus().getConditions()) {
                if (REPLICA_FAILURE_CONDITION.equals(condition.getType()) && "True".equals(condition.getStatus())) {
                    // Example message: "cluster-a rs-abc: " followed by the condition's message
                    // text.
                    messages.add(cluster.getName() + " " + replicaSet.getMetadata().getName() + ": " + condition.getMessage());
                }
            }
        }
        KubernetesApiAdaptor apiAdaptor = getApiAdaptor(cluster);
        // The template's label map includes its pod-template-hash, so pods of other ReplicaSets of
        // the same Deployment are not selected.
        Map<String, String> podLabels = replicaSet.getSpec().getTemplate().getMetadata().getLabels();
        for (Pod pod : apiAdaptor.getPods(cluster.getNamespace(), podLabels)) {
            // Events are fetched with one call per pod.
            for (Event event : apiAdaptor.getEvents(cluster.getNamespace(), pod)) {
                // All three must hold: type equals WARNING_EVENT_KIND, reason is Failed or
                // BackOff, and the involved object's uid is this pod's uid.
                if (KubeConfig.WARNING_EVENT_KIND.equals(event.getType())
                        && POD_FAILED_EVENT_REASONS.contains(event.getReason())
                        && Objects.equals(pod.getMetadata().getUid(), event.getInvolvedObject().getUid())) {
                    messages.add(cluster.getName() + " " + pod.getMetadata().getName() + ": " + event.getMessage());
                }
            }
        }
        return messages;
    }

    /**
     * 把部署的实例数尽量平均地分到各集群，除不尽的余数从第一个集群起每个多分一个
     */
    public List<Integer> allotPodsToClusters(Deploy deploy, int clusterCount) {
        // A null instance count is treated as 0, which gives 0 for every cluster.
        int instanceNum = Optional.ofNullable(deploy.getInstanceNum()).orElse(0);
        List<Integer> nums = new ArrayList<>();
        for (int i = 0; i < clusterCount; i++) {
            // A clusterCount of 0 or below gives an empty list and no division. For example, 7
            // instances over 3 clusters is 7/3=2 each, and the remainder 1 goes to cluster 0: [3,
            // 2, 2].
            nums.add(instanceNum / clusterCount + (i < instanceNum % clusterCount ? 1 : 0));
        }
        return nums;
    }

    private KubernetesApiAdaptor getApiAdaptor(Cluster cluster) {
        // No adaptor is kept in this service; each call asks KubeClientManager again by the
        // cluster's k8s id.
        return kubeClientManager.getClient(cluster.getK8sId()).getApiAdaptor();
    }

    private PodTemplateSpec withoutHashLabel(PodTemplateSpec template) {
        // A template without metadata has no labels to strip and is returned as it is; null stays
        // null.
        if (template == null || template.getMetadata() == null) {
            return template;
        }
        return new PodTemplateSpecBuilder(template).editMetadata()
                .removeFromLabels(KubeConfig.DEFAULT_DEPLOYMENT_UNIQUE_LABEL_KEY).endMetadata().build();
    }

    private PodInfoEntity toPodInfo(Pod pod, App app, Cluster cluster) {
        PodInfoEntity info = new PodInfoEntity();
        info.setName(pod.getMetadata().getName());
        info.setAppName(app.getName());
        info.setClusterId(cluster.getId());
        // 镜像取应用容器（容器名即应用名）的
        pod.getSpec().getContainers().stream().filter(container -> app.getName().equals(container.getName()))
                .findFirst().ifPresent(container -> info.setImage(container.getImage()));
        // Without a status the pod gets UNKNOWN and no IPs or start time.
        if (pod.getStatus() != null) {
            info.setIpaddr(pod.getStatus().getPodIP());
            info.setHostIp(pod.getStatus().getHostIP());
            info.setStartTime(pod.getStatus().getStartTime());
            // The phase string, such as Running or Pending, is mapped by PodStatusEnum.findByCode.
            info.setStatus(PodStatusEnum.findByCode(pod.getStatus().getPhase()));
        } else {
            info.setStatus(PodStatusEnum.UNKNOWN);
        }
        return info;
    }
}
