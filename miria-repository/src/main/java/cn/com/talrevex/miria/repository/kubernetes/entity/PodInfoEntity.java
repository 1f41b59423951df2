/*
 * Carries one pod's details as a plain bean: name, pod and host IP addresses, a PodStatusEnum
 * status, owning app, start time as text, log text, image and cluster id, each set and read
 * through matching accessors with no checks or defaults.
 */
package cn.com.talrevex.miria.repository.kubernetes.entity;

import cn.com.talrevex.miria.repository.kubernetes.enums.PodStatusEnum;

/**
 * Fields have package access, so classes in this package can read and write them directly,
 * bypassing the accessors.
 */
public class PodInfoEntity {
    /**
     * pod名称
     */
    String name;
    /**
     * pod ip地址
     */
    String ipaddr;
    /**
     * pod状态
     */
    PodStatusEnum status;
    /**
     * 主机ip
     */
    String hostIp;
    /**
     * 所属app名称
     */
    String appName;
    /**
     * 启动时间
     */
    String startTime;
    /**
     * pod日志
     */
    String log;
    /**
     * 镜像名
     */
    String image;
    /**
     * Id of the cluster the pod belongs to; a boxed Long, so it stays null until set.
     */
    Long clusterId;

    @Override
    public String toString() {
        // Builds the text from the getters in field order; the whole log field is included, so a
        // long log makes a long string.
        return "PodInfoEntity(name=" + this.getName() + ", ipaddr=" + this.getIpaddr() + ", status=" + this.getStatus() + ", hostIp=" + this.getHostIp() + ", appName=" + this.getAppName() + ", startTime=" + this.getStartTime() + ", log=" + this.getLog() + ", image=" + this.getImage() + ", clusterId=" + this.getClusterId() + ")";
    }

    public String getName() {
        return name;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public PodStatusEnum getStatus() {
        return status;
    }

    public String getHostIp() {
        return hostIp;
    }

    public String getAppName() {
        return appName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getLog() {
        return log;
    }

    public String getImage() {
        return image;
    }

    public Long getClusterId() {
        return clusterId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public void setStatus(PodStatusEnum status) {
        this.status = status;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setClusterId(Long clusterId) {
        this.clusterId = clusterId;
    }
}
