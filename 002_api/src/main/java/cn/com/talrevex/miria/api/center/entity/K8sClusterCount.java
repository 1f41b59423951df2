/*
 * Serializable pair of a k8s id and a cluster count, both boxed, so either reads as null until its
 * setter runs.
 */
package cn.com.talrevex.miria.api.center.entity;

import java.io.Serializable;

public class K8sClusterCount implements Serializable {

    private Long k8sId;

    private Integer clusterCount;

    public void setK8sId(Long k8sId) {
        this.k8sId = k8sId;
    }

    public void setClusterCount(Integer clusterCount) {
        this.clusterCount = clusterCount;
    }

    public Long getK8sId() {
        return k8sId;
    }

    public Integer getClusterCount() {
        return clusterCount;
    }
}
