package cn.com.talrevex.miria.repository.kubernetes;

import com.netflix.spectator.api.Registry;
import com.netflix.spinnaker.clouddriver.kubernetes.v1.api.KubernetesApiAdaptor;

import io.fabric8.kubernetes.client.Config;
import io.fabric8.kubernetes.client.DefaultKubernetesClient;

import java.util.List;

/**
 * k8s 账号凭证：由 kubeconfig 文本建立 fabric8 客户端，并提供其上的 {@link KubernetesApiAdaptor}
 * <p>
 * 构造参数仿照 Spinnaker 的 KubernetesV1Credentials；其中 name、cluster、user、serviceAccount、namespaces、
 * omitNamespaces、spectatorRegistry 只为保持调用形式，不参与建立客户端（集群与用户取自 context）。
 */
public class KubernetesV1Credentials {

    /**
     * Built once per credential, so every call to getApiAdaptor shares the same fabric8 client.
     */
    private final KubernetesApiAdaptor apiAdaptor;

    /**
     * @param kubeconfigContents kubeconfig 文本内容
     * @param context            kubeconfig 中的 context，为空时取 current-context
     */
    public KubernetesV1Credentials(String name, String kubeconfigContents, String context, String cluster, String user,
                                   boolean serviceAccount, List<String> namespaces, List<String> omitNamespaces,
                                   Registry spectatorRegistry) {
        // Only the kubeconfig text and the context shape the client, and the cluster and user come
        // from that context. With a null context the kubeconfig's current-context is used.
        Config config = Config.fromKubeconfig(context, kubeconfigContents, null);
        this.apiAdaptor = new KubernetesApiAdaptor(new DefaultKubernetesClient(config));
    }

    public KubernetesApiAdaptor getApiAdaptor() {
        return apiAdaptor;
    }
}
