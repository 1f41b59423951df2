/*
 * Stands in for a Kubernetes cluster: fabric8's mock API server (kubernetes-server-mock 4.13.3) in CRUD mode, plain
 * HTTP on 127.0.0.1 (its HTTPS needs TLS 1.0, which JDK 17 refuses), plus the little of a cluster the programs rely on
 * (own code, written from what the centre creates and reads through fabric8's client):
 *  - the API server's own bookkeeping, which the CRUD mock lacks: the namespace of the path, uid,
 *    creationTimestamp, resourceVersion and generation (bumped when the spec changes) on every write; a write to an object keeps its status, a write to
 *    its /status subresource changes only the status; JSON patches are applied here;
 *  - GET .../pods/{name}/log answers a short text made from the pod's containers;
 *  - a controller thread, through a fabric8 client against this server, doing the work of the Deployment and
 *    ReplicaSet controllers and the kubelet for extensions/v1beta1 Deployments (the kind the centre writes): the
 *    ReplicaSet of the current pod template ({deployment}-{hash}, template labels + pod-template-hash, annotation
 *    deployment.kubernetes.io/revision, owned by the Deployment), its pods (Running and ready at once), old
 *    ReplicaSets scaled to 0 with their pods deleted, and the status of ReplicaSets and the Deployment. It polls
 *    every 500 ms and wakes at once when a Deployment is written.
 * kubeconfig() gives the kubeconfig text (no auth) that the centre keeps per provider; client() a client to read
 * back or seed what the cluster holds.
 */
package cn.com.talrevex.miria.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.fabric8.kubernetes.api.model.ContainerStatus;
import io.fabric8.kubernetes.api.model.ContainerStatusBuilder;
import io.fabric8.kubernetes.api.model.HasMetadata;
import io.fabric8.kubernetes.api.model.OwnerReference;
import io.fabric8.kubernetes.api.model.OwnerReferenceBuilder;
import io.fabric8.kubernetes.api.model.Pod;
import io.fabric8.kubernetes.api.model.PodBuilder;
import io.fabric8.kubernetes.api.model.PodTemplateSpec;
import io.fabric8.kubernetes.api.model.extensions.Deployment;
import io.fabric8.kubernetes.api.model.extensions.DeploymentStatus;
import io.fabric8.kubernetes.api.model.extensions.DeploymentStatusBuilder;
import io.fabric8.kubernetes.api.model.extensions.ReplicaSet;
import io.fabric8.kubernetes.api.model.extensions.ReplicaSetBuilder;
import io.fabric8.kubernetes.api.model.extensions.ReplicaSetStatus;
import io.fabric8.kubernetes.api.model.extensions.ReplicaSetStatusBuilder;
import io.fabric8.kubernetes.client.Config;
import io.fabric8.kubernetes.client.DefaultKubernetesClient;
import io.fabric8.kubernetes.client.KubernetesClient;
import io.fabric8.kubernetes.client.server.mock.KubernetesCrudDispatcher;
import io.fabric8.kubernetes.client.server.mock.KubernetesMockServer;
import io.fabric8.kubernetes.client.utils.Serialization;
import io.fabric8.mockwebserver.Context;
import io.fabric8.zjsonpatch.JsonPatch;

import java.net.InetAddress;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KubernetesStandIn {

    private static final Logger log = LoggerFactory.getLogger(KubernetesStandIn.class);

    /** MockWebServer logs every request through java.util.logging: keep it to warnings */
    private static final java.util.logging.Logger MOCK_WEB_SERVER_LOG =
            java.util.logging.Logger.getLogger(MockWebServer.class.getName());

    static final String HASH_LABEL = "pod-template-hash";

    static final String REVISION = "deployment.kubernetes.io/revision";

    private static final String POD_NAME_CHARS = "bcdfghjklmnpqrstvwxz2456789";

    private final int port;

    private final Semaphore wake = new Semaphore(0);

    private final Random random = new Random();

    private KubernetesMockServer server;

    private KubernetesClient client;

    private Thread controller;

    private volatile boolean running;

    public KubernetesStandIn(int port) {
        this.port = port;
    }

    public void start() throws Exception {
        MOCK_WEB_SERVER_LOG.setLevel(Level.WARNING);
        server = new KubernetesMockServer(new Context(Serialization.jsonMapper()), new MockWebServer(), new HashMap<>(),
                new ClusterDispatcher(wake::release), false);
        server.init(InetAddress.getByName("127.0.0.1"), port);
        client = new DefaultKubernetesClient(Config.fromKubeconfig(null, kubeconfig(), null));
        running = true;
        controller = new Thread(this::control, "kubernetes-stand-in-controller");
        controller.setDaemon(true);
        controller.start();
    }

    public void stop() {
        running = false;
        if (controller != null) {
            controller.interrupt();
        }
        if (client != null) {
            client.close();
        }
        if (server != null) {
            server.destroy();
        }
    }

    public int getPort() {
        return port;
    }

    /** 指向本集群的 kubeconfig 文本（无认证） */
    public String kubeconfig() {
        return "apiVersion: v1\n"
                + "kind: Config\n"
                + "clusters:\n"
                + "- name: stand-in\n"
                + "  cluster:\n"
                + "    server: http://127.0.0.1:" + port + "\n"
                + "contexts:\n"
                + "- name: stand-in\n"
                + "  context:\n"
                + "    cluster: stand-in\n"
                + "    user: stand-in\n"
                + "    namespace: default\n"
                + "current-context: stand-in\n"
                + "users:\n"
                + "- name: stand-in\n"
                + "  user: {}\n";
    }

    /** 连到本集群的客户端，读回或预置集群里的对象 */
    public KubernetesClient client() {
        return client;
    }

    private void control() {
        while (running) {
            try {
                reconcile();
            } catch (Exception e) {
                if (running) {
                    log.warn("controller pass failed: {}", e.toString());
                }
            }
            try {
                wake.tryAcquire(500, TimeUnit.MILLISECONDS);
                wake.drainPermits();
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void reconcile() {
        Set<String> live = new HashSet<>();
        for (Deployment deployment : client.extensions().deployments().inAnyNamespace().list().getItems()) {
            live.add(deployment.getMetadata().getNamespace() + "/" + deployment.getMetadata().getName());
            reconcile(deployment);
        }
        // Deployment 删除后，其 ReplicaSet 与 Pod 一并删除
        for (ReplicaSet replicaSet : client.extensions().replicaSets().inAnyNamespace().list().getItems()) {
            String owner = owner(replicaSet, "Deployment");
            if (owner != null && !live.contains(replicaSet.getMetadata().getNamespace() + "/" + owner)) {
                syncPods(replicaSet, 0);
                client.extensions().replicaSets().inNamespace(replicaSet.getMetadata().getNamespace())
                        .withName(replicaSet.getMetadata().getName()).delete();
                log.info("deleted ReplicaSet {} of a deleted Deployment", replicaSet.getMetadata().getName());
            }
        }
    }

    private void reconcile(Deployment deployment) {
        String namespace = deployment.getMetadata().getNamespace();
        String name = deployment.getMetadata().getName();
        int replicas = Optional.ofNullable(deployment.getSpec().getReplicas()).orElse(1);
        PodTemplateSpec template = copy(deployment.getSpec().getTemplate(), PodTemplateSpec.class);
        String hash = hash(Serialization.asJson(template));
        String currentName = name + "-" + hash;

        List<ReplicaSet> owned = client.extensions().replicaSets().inNamespace(namespace).list().getItems().stream()
                .filter(replicaSet -> name.equals(owner(replicaSet, "Deployment"))).collect(Collectors.toList());
        int maxRevision = owned.stream().mapToInt(KubernetesStandIn::revision).max().orElse(0);
        ReplicaSet current = owned.stream().filter(rs -> currentName.equals(rs.getMetadata().getName()))
                .findFirst().orElse(null);
        if (current == null) {
            Map<String, String> labels = new LinkedHashMap<>(
                    Optional.ofNullable(template.getMetadata().getLabels()).orElse(Map.of()));
            labels.put(HASH_LABEL, hash);
            template.getMetadata().setLabels(labels);
            current = client.extensions().replicaSets().inNamespace(namespace).create(new ReplicaSetBuilder()
                    .withNewMetadata().withName(currentName).withNamespace(namespace).withLabels(labels)
                    .addToAnnotations(REVISION, String.valueOf(maxRevision + 1))
                    .withOwnerReferences(ownerReference(deployment)).endMetadata()
                    .withNewSpec().withReplicas(replicas).withNewSelector().withMatchLabels(labels).endSelector()
                    .withTemplate(template).endSpec()
                    .build());
            log.info("Deployment {}/{}: new ReplicaSet {} (revision {}, {} replicas)", namespace, name, currentName,
                    maxRevision + 1, replicas);
        } else if (replicas != current.getSpec().getReplicas() || revision(current) < maxRevision) {
            current.getSpec().setReplicas(replicas);
            current.getMetadata().getAnnotations().put(REVISION,
                    String.valueOf(revision(current) < maxRevision ? maxRevision + 1 : maxRevision));
            current = client.extensions().replicaSets().inNamespace(namespace).withName(currentName).replace(current);
            log.info("Deployment {}/{}: ReplicaSet {} scaled to {}", namespace, name, currentName, replicas);
        }
        int ready = syncPods(current, replicas);
        // The real Deployment controller honours strategy (RollingUpdate with maxSurge and
        // maxUnavailable, or Recreate), paused, minReadySeconds and the history limit; here old
        // ReplicaSets go to 0 in the same pass whatever the spec says, and none is ever removed.
        for (ReplicaSet old : owned) {
            if (!currentName.equals(old.getMetadata().getName())) {
                if (!Objects.equals(0, old.getSpec().getReplicas())) {
                    old.getSpec().setReplicas(0);
                    old = client.extensions().replicaSets().inNamespace(namespace)
                            .withName(old.getMetadata().getName()).replace(old);
                    log.info("Deployment {}/{}: old ReplicaSet {} scaled to 0", namespace, name,
                            old.getMetadata().getName());
                }
                syncPods(old, 0);
            }
        }
        // Real status also carries conditions such as Available and Progressing, plus
        // unavailableReplicas; here only the counts are set, all equal to the wanted replicas, so
        // code waiting on a condition never sees one.
        DeploymentStatus status = new DeploymentStatusBuilder()
                .withObservedGeneration(deployment.getMetadata().getGeneration())
                .withReplicas(ready).withUpdatedReplicas(ready).withReadyReplicas(ready).withAvailableReplicas(ready)
                .build();
        if (!status.equals(deployment.getStatus())) {
            deployment.setStatus(status);
            client.extensions().deployments().inNamespace(namespace).withName(name).updateStatus(deployment);
        }
    }

    /** 使 ReplicaSet 的 Pod 数为 want（新 Pod 即运行且就绪），更新其状态，返回 Pod 数 */
    private int syncPods(ReplicaSet replicaSet, int want) {
        String namespace = replicaSet.getMetadata().getNamespace();
        String name = replicaSet.getMetadata().getName();
        List<Pod> pods = client.pods().inNamespace(namespace)
                .withLabel(HASH_LABEL, replicaSet.getMetadata().getLabels().get(HASH_LABEL)).list().getItems().stream()
                .filter(pod -> name.equals(owner(pod, "ReplicaSet"))).collect(Collectors.toList());
        List<Pod> kept = new ArrayList<>(pods);
        while (kept.size() > want) {
            Pod pod = kept.remove(kept.size() - 1);
            client.pods().inNamespace(namespace).withName(pod.getMetadata().getName()).delete();
            log.info("ReplicaSet {}: pod {} deleted", name, pod.getMetadata().getName());
        }
        while (kept.size() < want) {
            Pod pod = client.pods().inNamespace(namespace).create(newPod(replicaSet));
            kept.add(pod);
            log.info("ReplicaSet {}: pod {} running", name, pod.getMetadata().getName());
        }
        ReplicaSetStatus status = new ReplicaSetStatusBuilder()
                .withObservedGeneration(replicaSet.getMetadata().getGeneration())
                .withReplicas(want).withFullyLabeledReplicas(want).withReadyReplicas(want).withAvailableReplicas(want)
                .build();
        if (!status.equals(replicaSet.getStatus())) {
            replicaSet.setStatus(status);
            client.extensions().replicaSets().inNamespace(namespace).withName(name).updateStatus(replicaSet);
        }
        return want;
    }

    private Pod newPod(ReplicaSet replicaSet) {
        PodTemplateSpec template = copy(replicaSet.getSpec().getTemplate(), PodTemplateSpec.class);
        StringBuilder suffix = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            suffix.append(POD_NAME_CHARS.charAt(random.nextInt(POD_NAME_CHARS.length())));
        }
        String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        List<ContainerStatus> containerStatuses = template.getSpec().getContainers().stream()
                .map(container -> new ContainerStatusBuilder().withName(container.getName())
                        .withImage(container.getImage()).withImageID("").withReady(true).withStarted(true)
                        .withRestartCount(0).withNewState().withNewRunning(now).endState().build())
                .collect(Collectors.toList());
        return new PodBuilder()
                .withNewMetadata().withName(replicaSet.getMetadata().getName() + "-" + suffix)
                .withNamespace(replicaSet.getMetadata().getNamespace())
                .withLabels(template.getMetadata().getLabels())
                .withOwnerReferences(ownerReference(replicaSet)).endMetadata()
                .withSpec(template.getSpec())
                .editSpec().withNodeName("stand-in-node").endSpec()
                .withNewStatus().withPhase("Running").withHostIP("127.0.0.1").withPodIP("127.0.0.1").withStartTime(now)
                .addNewCondition().withType("Initialized").withStatus("True").endCondition()
                .addNewCondition().withType("Ready").withStatus("True").endCondition()
                .addNewCondition().withType("ContainersReady").withStatus("True").endCondition()
                .addNewCondition().withType("PodScheduled").withStatus("True").endCondition()
                .withContainerStatuses(containerStatuses).endStatus()
                .build();
    }

    private static OwnerReference ownerReference(HasMetadata owner) {
        return new OwnerReferenceBuilder().withApiVersion(owner.getApiVersion()).withKind(owner.getKind())
                .withName(owner.getMetadata().getName()).withUid(owner.getMetadata().getUid())
                .withController(true).withBlockOwnerDeletion(true).build();
    }

    private static String owner(HasMetadata object, String kind) {
        return object.getMetadata().getOwnerReferences().stream()
                .filter(ref -> kind.equals(ref.getKind())).map(OwnerReference::getName).findFirst().orElse(null);
    }

    private static int revision(ReplicaSet replicaSet) {
        Map<String, String> annotations = replicaSet.getMetadata().getAnnotations();
        return annotations == null ? 0 : Integer.parseInt(annotations.getOrDefault(REVISION, "0"));
    }

    /** Pod 模板的散列，写成 Kubernetes 的字母表（不会拼出词来） */
    private static String hash(String text) {
        // A real cluster derives pod-template-hash with 32-bit FNV over the template and the
        // Deployment's collision count, so the ReplicaSet and pod names built from this
        // ten-character value never equal a real cluster's for the same template.
        long h = 0xcbf29ce484222325L;
        for (byte b : text.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            h = (h ^ (b & 0xff)) * 0x100000001b3L;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            out.append(POD_NAME_CHARS.charAt((int) Long.remainderUnsigned(h, POD_NAME_CHARS.length())));
            h = Long.divideUnsigned(h, POD_NAME_CHARS.length());
        }
        return out.toString();
    }

    private static <T> T copy(Object value, Class<T> type) {
        return Serialization.jsonMapper().convertValue(value, type);
    }

    /**
     * The CRUD mock's dispatcher with the API server's bookkeeping added on writes, the pod log, and a wake-up
     * of the controller when a Deployment is written.
     */
    static class ClusterDispatcher extends KubernetesCrudDispatcher {

        /** 前缀（/api/v1 或 /apis/组/版本）、命名空间、资源种类、名称、子资源 */
        private static final Pattern RESOURCE = Pattern.compile(
                "(/api/v1|/apis/[^/]+/[^/]+)(/namespaces/[^/]+)?/([^/]+)(?:/([^/]+))?(?:/([^/]+))?");

        private static final ObjectMapper MAPPER = Serialization.jsonMapper();

        private final Runnable deploymentWritten;

        private long resourceVersion;

        ClusterDispatcher(Runnable deploymentWritten) {
            this.deploymentWritten = deploymentWritten;
        }

        @Override
        public synchronized MockResponse dispatch(RecordedRequest request) {
            String method = request.getMethod();
            String[] pathAndQuery = request.getPath().split("\\?", 2);
            Matcher m = RESOURCE.matcher(pathAndQuery[0]);
            if (!m.matches()) {
                return super.dispatch(request);
            }
            String collection = m.group(1) + Optional.ofNullable(m.group(2)).orElse("") + "/" + m.group(3);
            String name = m.group(4);
            String sub = m.group(5);
            try {
                if ("GET".equals(method) && "pods".equals(m.group(3)) && name != null && "log".equals(sub)) {
                    return podLog(collection + "/" + name, pathAndQuery.length > 1 ? pathAndQuery[1] : "");
                }
                boolean create = "POST".equals(method) && name == null;
                boolean update = ("PUT".equals(method) || "PATCH".equals(method)) && name != null
                        && (sub == null || "status".equals(sub));
                if (!create && !update) {
                    return super.dispatch(request);
                }
                JsonNode body = MAPPER.readTree(request.getBody().readUtf8());
                // A real API server rejects with 400 a body whose namespace differs from the
                // path's; here the path's namespace overwrites it.
                if (create && m.group(2) != null && body.isObject()) {
                    ((ObjectNode) body).with("metadata").put("namespace", m.group(2).substring("/namespaces/".length()));
                }
                MockResponse response = create ? create(collection, body) : update(method, collection + "/" + name,
                        sub != null, body);
                if ("deployments".equals(m.group(3))) {
                    deploymentWritten.run();
                }
                return response;
            } catch (Exception e) {
                return status(500, "InternalError", e.toString());
            }
        }

        private MockResponse create(String collection, JsonNode body) throws Exception {
            ObjectNode object = (ObjectNode) body;
            ObjectNode metadata = object.with("metadata");
            String name = metadata.path("name").asText();
            // A real API server fills in a missing name from metadata.generateName; here
            // generateName is ignored, so such a create fails with 422.
            if (name.isEmpty()) {
                return status(422, "Invalid", "metadata.name: Required value");
            }
            if (get(collection + "/" + name) != null) {
                return status(409, "AlreadyExists", collection + "/" + name + " already exists");
            }
            // A real API server sets uid and creationTimestamp itself on every create, ignoring
            // any values sent; here values that are sent are kept.
            if (!metadata.hasNonNull("uid")) {
                metadata.put("uid", UUID.randomUUID().toString());
            }
            if (!metadata.hasNonNull("creationTimestamp")) {
                metadata.put("creationTimestamp", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            }
            // Status in a created body is stored as sent, whereas a real API server resets it on
            // create for Pods, ReplicaSets and Deployments; newPod depends on this to make pods
            // that are Running at once.
            metadata.put("generation", 1);
            metadata.put("resourceVersion", String.valueOf(++resourceVersion));
            return handleCreate(collection, MAPPER.writeValueAsString(object));
        }

        private MockResponse update(String method, String path, boolean statusOnly, JsonNode body) throws Exception {
            ObjectNode before = get(path);
            if (before == null) {
                return status(404, "NotFound", path + " not found");
            }
            ObjectNode object;
            if ("PATCH".equals(method)) {
                // A real API server picks the patch kind from Content-Type and also accepts merge
                // and strategic merge patches; here only a JSON array, read as a JSON patch, is
                // applied, and any other body gets 415.
                if (!body.isArray()) {
                    return status(415, "UnsupportedMediaType", "only JSON patches are applied here");
                }
                object = (ObjectNode) JsonPatch.apply(body, before);
            } else {
                object = (ObjectNode) body;
            }
            if (statusOnly) {
                JsonNode status = object.get("status");
                object = before.deepCopy();
                object.set("status", status);
            } else if (before.has("status")) {
                object.set("status", before.get("status"));
            } else {
                object.remove("status");
            }
            ObjectNode metadata = object.with("metadata");
            JsonNode beforeMetadata = before.path("metadata");
            metadata.set("uid", beforeMetadata.get("uid"));
            metadata.set("creationTimestamp", beforeMetadata.get("creationTimestamp"));
            long generation = beforeMetadata.path("generation").asLong(1);
            metadata.put("generation", Objects.equals(before.get("spec"), object.get("spec")) ? generation
                    : generation + 1);
            // A real API server answers 409 Conflict when the body's resourceVersion is older than
            // the stored one; no such check is made here, so the last write always wins.
            metadata.put("resourceVersion", String.valueOf(++resourceVersion));
            return handleReplace(path, MAPPER.writeValueAsString(object));
        }

        /** Pod 日志：由 Pod 的容器写出的几行 */
        private MockResponse podLog(String path, String query) throws Exception {
            ObjectNode pod = get(path);
            if (pod == null) {
                return status(404, "NotFound", path + " not found");
            }
            String container = null;
            for (String pair : query.split("&")) {
                if (pair.startsWith("container=")) {
                    container = pair.substring("container=".length());
                }
            }
            StringBuilder text = new StringBuilder();
            for (JsonNode c : pod.path("spec").path("containers")) {
                // With no container parameter, a real API server refuses a pod that has several
                // containers and asks for one; here the lines of every container are joined.
                if (container == null || container.equals(c.path("name").asText())) {
                    text.append("Pulled image \"").append(c.path("image").asText()).append("\"\n")
                            .append("Started container ").append(c.path("name").asText()).append('\n');
                }
            }
            if (text.length() == 0) {
                return status(400, "BadRequest", "container " + container + " is not valid for pod "
                        + pod.path("metadata").path("name").asText());
            }
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/plain").setBody(
                    text.toString());
        }

        private ObjectNode get(String path) throws Exception {
            MockResponse response = handleGet(path);
            if (!response.getStatus().contains(" 200") || response.getBody() == null) {
                return null;
            }
            return (ObjectNode) MAPPER.readTree(response.getBody().clone().readUtf8());
        }

        private static MockResponse status(int code, String reason, String message) {
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("apiVersion", "v1");
            status.put("kind", "Status");
            status.put("status", "Failure");
            status.put("message", message);
            status.put("reason", reason);
            status.put("code", code);
            try {
                return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
                        .setBody(MAPPER.writeValueAsString(status));
            } catch (Exception e) {
                return new MockResponse().setResponseCode(code);
            }
        }
    }
}
