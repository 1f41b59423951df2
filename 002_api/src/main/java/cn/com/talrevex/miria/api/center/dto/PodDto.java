/*
 * Serializable, smaller pod summary with name, IP, host IP, PodStatusEnum status, restart count
 * and creation time, all package-private, null until set, and printed by toString through the
 * getters.
 */
package cn.com.talrevex.miria.api.center.dto;

import cn.com.talrevex.miria.api.center.enums.PodStatusEnum;

import java.io.Serializable;

public class PodDto implements Serializable {
    String name;
    String ip;
    String hostIp;
    PodStatusEnum status;
    Integer restartTimes;
    String createdTime;

    @Override
    public String toString() {
        return "PodDto(name=" + this.getName() + ", ip=" + this.getIp() + ", hostIp=" + this.getHostIp() + ", status=" + this.getStatus() + ", restartTimes=" + this.getRestartTimes() + ", createdTime=" + this.getCreatedTime() + ")";
    }

    public String getName() {
        return this.name;
    }

    public String getIp() {
        return this.ip;
    }

    public String getHostIp() {
        return this.hostIp;
    }

    public PodStatusEnum getStatus() {
        return this.status;
    }

    /**
     * Boxed Integer; code that adds to or compares the restart count after unboxing fails with
     * NullPointerException when it was never set.
     */
    public Integer getRestartTimes() {
        return this.restartTimes;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public void setStatus(PodStatusEnum status) {
        this.status = status;
    }

    public void setRestartTimes(Integer restartTimes) {
        this.restartTimes = restartTimes;
    }

    /**
     * The creation time is kept as a String, so its format is whatever the caller supplies.
     */
    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
