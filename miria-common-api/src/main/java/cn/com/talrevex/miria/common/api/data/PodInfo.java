/*
 * Carries a snapshot of one pod: name, IP, status, node IP, app name, start time, log, image and
 * cluster id. It is a plain get/set holder with no logic, and every field stays null until its
 * setter is called.
 */
package cn.com.talrevex.miria.common.api.data;

import cn.com.talrevex.miria.common.api.enums.PodStatusEnum;
import lombok.ToString;

@ToString
public class PodInfo {
    //pod名字
    String name;
    //ip
    String ipaddr;
    //状态
    PodStatusEnum status;
    //节点ip
    String hostIp;
    //appName
    String appName;
    //开始时间
    String startTime;
    //日志
    String log;
    //image
    String image;
    //集群ID
    Long clusterId;

    public String getName() {
        return name;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    /**
     * Status is the PodStatusEnum value, not the raw phase string; PodStatusEnum.findByCode turns
     * unrecognised codes into UNKNOWN.
     */
    public PodStatusEnum getStatus() {
        return status;
    }

    public String getHostIp() {
        return hostIp;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Start time is kept as a String, so nothing here parses, checks or orders it.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getLog() {
        return log;
    }

    public String getImage() {
        return image;
    }

    /**
     * Boxed Long, so null stays distinguishable from a real cluster id until setClusterId is
     * called.
     */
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
