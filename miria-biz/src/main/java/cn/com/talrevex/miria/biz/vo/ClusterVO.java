/*
 * Extends the Cluster entity with three display strings, cloud, k8s and env, read and written
 * through plain accessors. All three stay null until set.
 */
package cn.com.talrevex.miria.biz.vo;

import cn.com.talrevex.miria.repository.database.entity.Cluster;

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
        return cloud;
    }

    public String getK8s() {
        return k8s;
    }

    public String getEnv() {
        return env;
    }
}
