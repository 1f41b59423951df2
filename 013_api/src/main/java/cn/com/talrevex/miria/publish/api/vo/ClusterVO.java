/*
 * Extends the common-package Cluster with three display strings, cloud, k8s and env, each with a
 * plain getter and setter.
 */
package cn.com.talrevex.miria.publish.api.vo;

import cn.com.talrevex.miria.common.api.entity.Cluster;

/**
 * Its parent is imported from the common package, which is a separate type from the
 * publish-package Cluster that ClusterBo.createCluster takes.
 */
public class ClusterVO extends Cluster {
    private String cloud;
    private String k8s;
    private String env;

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }

    public void setK8s(String k8s) {
        this.k8s = k8s;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getCloud() {
        return this.cloud;
    }

    public String getK8s() {
        return this.k8s;
    }

    public String getEnv() {
        return this.env;
    }
}
