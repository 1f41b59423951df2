/*
 * Stand-in for Spinnaker clouddriver's KubernetesApiAdaptor (kubernetes v1 provider), which is not
 * served from any repository this build uses. Own code, written from the callers in this project:
 * only the calls they make, each handed on to a fabric8 kubernetes-client 4.x KubernetesClient.
 * Deployments and ReplicaSets are the extensions/v1beta1 kinds the callers build.
 */
package com.netflix.spinnaker.clouddriver.kubernetes.v1.api;

import io.fabric8.kubernetes.api.model.Event;
import io.fabric8.kubernetes.api.model.HasMetadata;
import io.fabric8.kubernetes.api.model.Namespace;
import io.fabric8.kubernetes.api.model.Pod;
import io.fabric8.kubernetes.api.model.Service;
import io.fabric8.kubernetes.api.model.extensions.Deployment;
import io.fabric8.kubernetes.api.model.extensions.ReplicaSet;
import io.fabric8.kubernetes.client.KubernetesClient;
import io.fabric8.kubernetes.client.Watch;
import io.fabric8.kubernetes.client.Watcher;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class KubernetesApiAdaptor {

    private final KubernetesClient client;

    /**
     * Only the fabric8 client is taken, and each method hands its call straight to it, so client
     * exceptions reach callers unchanged. Clouddriver's adaptor, by contrast, is also given an
     * account name and a metrics registry, and wraps its calls to time them and rethrow failures
     * as its own operation exception.
     */
    public KubernetesApiAdaptor(KubernetesClient client) {
        this.client = client;
    }

    /** 命名空间，不存在时返回 null */
    public Namespace getNamespace(String namespace) {
        return client.namespaces().withName(namespace).get();
    }

    public Namespace createNamespace(Namespace namespace) {
        return client.namespaces().create(namespace);
    }

    /** 全部命名空间的名字 */
    public List<String> getNamespacesByName() {
        return client.namespaces().list().getItems().stream()
                .map(namespace -> namespace.getMetadata().getName())
                .collect(Collectors.toList());
    }

    /** Deployment，不存在时返回 null */
    public Deployment getDeployment(String namespace, String name) {
        return client.extensions().deployments().inNamespace(namespace).withName(name).get();
    }

    public Deployment resizeDeployment(String namespace, String name, int size) {
        return client.extensions().deployments().inNamespace(namespace).withName(name).scale(size);
    }

    public Deployment createOrReplaceDeployment(String namespace, Deployment deployment) {
        return client.extensions().deployments().inNamespace(namespace).createOrReplace(deployment);
    }

    /** 按标签查询 ReplicaSet */
    public List<ReplicaSet> getReplicaSets(String namespace, Map<String, String> labels) {
        return client.extensions().replicaSets().inNamespace(namespace).withLabels(labels).list().getItems();
    }

    public Service createService(String namespace, Service service) {
        return client.services().inNamespace(namespace).create(service);
    }

    /** 按标签查询 Pod */
    public List<Pod> getPods(String namespace, Map<String, String> labels) {
        return client.pods().inNamespace(namespace).withLabels(labels).list().getItems();
    }

    /** Pod 中某个容器的日志 */
    public String getLog(String namespace, String podName, String containerName) {
        return client.pods().inNamespace(namespace).withName(podName).inContainer(containerName).getLog();
    }

    /** 涉及某个对象的事件 */
    public List<Event> getEvents(String namespace, HasMetadata object) {
        return client.events().inNamespace(namespace)
                .withField("involvedObject.uid", object.getMetadata().getUid())
                .list().getItems();
    }

    public Watch watchEvent(String namespace, Watcher<Event> watcher) {
        return client.events().inNamespace(namespace).watch(watcher);
    }

    public Watch watchPod(String namespace, Watcher<Pod> watcher) {
        return client.pods().inNamespace(namespace).watch(watcher);
    }

    public Watch watchDeployment(String namespace, Watcher<Deployment> watcher) {
        return client.extensions().deployments().inNamespace(namespace).watch(watcher);
    }
}
