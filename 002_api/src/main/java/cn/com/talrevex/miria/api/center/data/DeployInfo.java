/*
 * Serializable snapshot of a deployment: its replica counts, a set of messages, a failure flag,
 * its name and a per-batch replica count. The four replica counts and the batch count start at 0,
 * while messageSet, fail and deploymentName start as null, so readers must check those before use.
 */
package cn.com.talrevex.miria.api.center.data;

import java.io.Serializable;
import java.util.Set;

public class DeployInfo implements Serializable {

    /**
     * Desired number of pods
     */
    Integer desiredReplica = 0;
    /**
     * Number of unavailable replicas
     */
    Integer unAvailableReplica = 0;
    /**
     * Number of pods with a configuration matching the spec (updated) replica
     */
    Integer updatedReplica = 0;
    /**
     * Number of available pods (ready for at least minReadySeconds)
     */
    Integer availableReplica = 0;
    /**
     * 部署信息
     */
    Set<String> messageSet;
    /**
     * 是否部署失败
     */
    Boolean fail;

    /**
     * Name of the deployment these counts belong to; null until set.
     */
    String deploymentName;
    /**
     * 分批部署每批数量
     */
    Integer batchReplica = 0;

    @Override
    public String toString() {
        // Concatenates every field through its getter, so a null messageSet or fail appears as
        // "null", and the set prints in whatever order its own toString gives.
        return "DeployInfo(desiredReplica=" + this.getDesiredReplica() + ", unAvailableReplica=" + this.getUnAvailableReplica() + ", updatedReplica=" + this.getUpdatedReplica() + ", availableReplica=" + this.getAvailableReplica() + ", messageSet=" + this.getMessageSet() + ", fail=" + this.getFail() + ", deploymentName=" + this.getDeploymentName() + ", batchReplica=" + this.getBatchReplica() + ")";
    }

    public Integer getDesiredReplica() {
        return this.desiredReplica;
    }

    public Integer getUnAvailableReplica() {
        return this.unAvailableReplica;
    }

    public Integer getUpdatedReplica() {
        return this.updatedReplica;
    }

    public Integer getAvailableReplica() {
        return this.availableReplica;
    }

    public Set<String> getMessageSet() {
        return this.messageSet;
    }

    /**
     * Returns the Boolean wrapper as stored; unboxing it while it is still null throws
     * NullPointerException.
     */
    public Boolean getFail() {
        return this.fail;
    }

    public String getDeploymentName() {
        return this.deploymentName;
    }

    public Integer getBatchReplica() {
        return this.batchReplica;
    }

    public void setDesiredReplica(Integer desiredReplica) {
        this.desiredReplica = desiredReplica;
    }

    public void setUnAvailableReplica(Integer unAvailableReplica) {
        this.unAvailableReplica = unAvailableReplica;
    }

    public void setUpdatedReplica(Integer updatedReplica) {
        this.updatedReplica = updatedReplica;
    }

    public void setAvailableReplica(Integer availableReplica) {
        this.availableReplica = availableReplica;
    }

    /**
     * Stores the given set reference itself, so later changes the caller makes to that set show
     * through getMessageSet.
     */
    public void setMessageSet(Set<String> messageSet) {
        this.messageSet = messageSet;
    }

    public void setFail(Boolean fail) {
        this.fail = fail;
    }

    public void setDeploymentName(String deploymentName) {
        this.deploymentName = deploymentName;
    }

    /**
     * Accepts null, which replaces the 0 default, after which getBatchReplica returns null.
     */
    public void setBatchReplica(Integer batchReplica) {
        this.batchReplica = batchReplica;
    }
}
