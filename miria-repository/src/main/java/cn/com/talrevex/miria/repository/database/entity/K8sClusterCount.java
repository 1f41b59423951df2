/*
 * Pairs a k8s id with an Integer cluster count through hand-written accessors; both fields are
 * boxed, so either one can be null until it is set.
 */
package cn.com.talrevex.miria.repository.database.entity;

/**
 * @desc k8s集群数量系实体
 */
public class K8sClusterCount {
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
