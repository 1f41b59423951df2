/*
 * Serializable record of one pod: its name, IP, PodStatusEnum status, host IP and host name, start
 * time, log text, image, cluster and provider ids, container name and start count, plus source
 * details such as branch, tags and commit tag, its environment variables as fabric8 EnvVar
 * objects, and the deployment name. Every field begins null, the two lists included, and is filled
 * through the setters.
 */
package cn.com.talrevex.miria.api.center.data;

import cn.com.talrevex.miria.api.center.enums.PodStatusEnum;

import io.fabric8.kubernetes.api.model.EnvVar;

import java.io.Serializable;
import java.util.List;

public class PodInfo implements Serializable {

    /**
     * pod名称
     */
    String name;
    /**
     * pod的属性
     */
    String ipaddr;
    /**
     * pod的状态
     */
    PodStatusEnum status;
    /**
     * node的属性
     */
    String hostIp;


    /**
     * 应用名称
     */
    String appName;

    /**
     * 启动时间
     */
    String startTime;

    /**
     * 部署信息
     */
    String log;

    /**
     * 容器镜像
     */
    String image;


    /**
     * 集群
     */
    Long clusterId;

    /**
     * 集群组
     */
    Long providerId;

    /**
     * 容器名称
     */
    String containerName;


    /**
     * 启动次数
     */
    Integer startUpNum;

    /**
     * 主机名
     */
    String hostName;

    /**
     * 分支
     */
    String branch;

    /**
     * 标签
     */
    List<String> tags;

    /**
     * 提交祖先
     */
    String commitTag;

    /**
     * 部署变量
     */
    List<EnvVar> envVarList;

    /**
     * 发布模版名称
     */
    private String deploymentName;

    public PodInfo() {
    }

    /**
     * Concatenates all eighteen fields through the getters; tags and envVarList print through
     * their own toString and the log text is included in full, so the result can be long.
     */
    public String toString() {
        return "PodInfo(name=" + this.getName() + ", ipaddr=" + this.getIpaddr() + ", status=" + this.getStatus() + ", hostIp=" + this.getHostIp() + ", appName=" + this.getAppName() + ", startTime=" + this.getStartTime() + ", log=" + this.getLog() + ", image=" + this.getImage() + ", clusterId=" + this.getClusterId() + ", providerId=" + this.getProviderId() + ", containerName=" + this.getContainerName() + ", startUpNum=" + this.getStartUpNum() + ", hostName=" + this.getHostName() + ", branch=" + this.getBranch() + ", tags=" + this.getTags() + ", commitTag=" + this.getCommitTag() + ", envVarList=" + this.getEnvVarList() + ", deploymentName=" + this.getDeploymentName() + ")";
    }

    public String getName() {
        return this.name;
    }

    public String getIpaddr() {
        return this.ipaddr;
    }

    /**
     * Returns null until setStatus is called; a switch on a null enum value throws
     * NullPointerException.
     */
    public PodStatusEnum getStatus() {
        return this.status;
    }

    public String getHostIp() {
        return this.hostIp;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getLog() {
        return this.log;
    }

    public String getImage() {
        return this.image;
    }

    /**
     * Cluster id and provider id are separate Long values, and either may be null on its own.
     */
    public Long getClusterId() {
        return this.clusterId;
    }

    public Long getProviderId() {
        return this.providerId;
    }

    public String getContainerName() {
        return this.containerName;
    }

    /**
     * Boxed Integer; unboxing a start count that was never set throws NullPointerException.
     */
    public Integer getStartUpNum() {
        return this.startUpNum;
    }

    public String getHostName() {
        return this.hostName;
    }

    public String getBranch() {
        return this.branch;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public String getCommitTag() {
        return this.commitTag;
    }

    /**
     * Returns the stored list reference itself, so a caller that modifies it changes this object's
     * list too.
     */
    public List<EnvVar> getEnvVarList() {
        return this.envVarList;
    }

    public String getDeploymentName() {
        return this.deploymentName;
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

    public void setProviderId(Long providerId) {
        this.providerId = providerId;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public void setStartUpNum(Integer startUpNum) {
        this.startUpNum = startUpNum;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setCommitTag(String commitTag) {
        this.commitTag = commitTag;
    }

    /**
     * Stores the caller's list reference without copying; the entries are fabric8 Kubernetes model
     * objects.
     */
    public void setEnvVarList(List<EnvVar> envVarList) {
        this.envVarList = envVarList;
    }

    /**
     * Sets the only private field; all other fields are package-private, so classes in this
     * package can also write them directly without the setters.
     */
    public void setDeploymentName(String deploymentName) {
        this.deploymentName = deploymentName;
    }
}
