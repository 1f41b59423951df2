/*
 * Holds a deployment's replica counts (desired, unavailable, available) and a set of failure
 * messages as a plain get/set holder. Lombok adds toString, and the three counts start at 0, so a
 * fresh instance reads as zero replicas.
 */
package cn.com.talrevex.miria.common.api.data;

import lombok.ToString;

import java.util.Set;

/**
 * 部署情况
 *
 */

@ToString
public class DeployInfo {

    //期望数目
    Integer desiredReplica = 0;
    //未准备好的数量
    Integer unAvailableReplica = 0;
    //已准备好的数量
    Integer availableReplica = 0;
    //失败信息
    Set<String> messageSet;

    public Integer getDesiredReplica() {
        return desiredReplica;
    }

    public Integer getUnAvailableReplica() {
        return unAvailableReplica;
    }

    public Integer getAvailableReplica() {
        return availableReplica;
    }

    /**
     * messageSet has no initializer, so this returns null until setMessageSet is called, unlike
     * the counts, which default to 0.
     */
    public Set<String> getMessageSet() {
        return messageSet;
    }

    public void setDesiredReplica(Integer desiredReplica) {
        this.desiredReplica = desiredReplica;
    }

    public void setUnAvailableReplica(Integer unAvailableReplica) {
        this.unAvailableReplica = unAvailableReplica;
    }

    public void setAvailableReplica(Integer availableReplica) {
        this.availableReplica = availableReplica;
    }

    public void setMessageSet(Set<String> messageSet) {
        this.messageSet = messageSet;
    }
}
