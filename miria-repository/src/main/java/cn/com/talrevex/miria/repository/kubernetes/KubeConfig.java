/*
 * Holds constants for building Kubernetes objects: label keys, service types, image pull and
 * update policies, rollout limits, and the map keys for a pod's name and log.
 */
package cn.com.talrevex.miria.repository.kubernetes;

public class KubeConfig {

    public static final String K8S_LABEL_NAME_APP = "app";
    public static final String K8S_LABEL_NAME_DEPLOY = "deploy";
    /**
     * These are Kubernetes service types: LoadBalancer exposes a service outside the cluster,
     * ClusterIP only inside it.
     */
    public static final String K8S_LOAD_BALANCE_OUT = "LoadBalancer";
    public static final String K8S_LOAD_BALANCE_IN = "ClusterIP";
    public static final String DEFAULT_HARBOR_LIB = "/library/";
    public static final String DEFAULT_IMAGE_PULL_POLICY = "Always";
    public static final String DEFAULT_UPDATE_STRATEGY = "RollingUpdate";
    public static final String WARNING_EVENT_KIND = "Warning";

    /**
     * 默认最大不可用数量Deployment.spec.strategy.rollingUpdate.maxUnavailable=1
     */
    public static final Integer DEFAULT_MAX_UNAVAILABLE = 1;
    /**
     * deployment保留历史的版本数
     */
    public static final Integer DEFAULT_REVISION_HISTORY_LIMIT = 0;

    /**
     * 升级最大并发数0，升级数量会受DEFAULT_MAX_UNAVAILABLE影响
     */
    public static final Integer DEFAULT_MAX_SURGE = 0;

    /**
     * This is the label the Deployment controller puts on the ReplicaSets and pods it creates.
     */
    public static final String DEFAULT_DEPLOYMENT_UNIQUE_LABEL_KEY = "pod-template-hash";



    public static final String POD_NAME = "pod_name";
    public static final String POD_LOG = "pod_log";


}
