/*
 * Carries the settings for a new release: name, replica count, CPU cores, memory, image, and maps
 * of environment variables, node labels, pod labels and host entries to append. It is a plain
 * mutable holder. Its getters and setters read and write the fields directly, with no checks or
 * defaults, so every field stays null until it is set.
 */
package cn.com.talrevex.miria.api.center.entity;

import java.util.List;
import java.util.Map;

/**
 * The setters keep the caller's map and list objects rather than copies, so later changes the
 * caller makes to them also show through the getters.
 */
public class NewDeploymentInfo {
    /**
     * 发版名称
     */
    private String name;
    /**
     * 副本数
     */
    private Integer replicaNum;
    /**
     * 核心数
     */
    private Integer cpuCore;
    /**
     * 内存
     */
    private Integer memory;
    /**
     * 环境变量
     */
    private Map<String, String> envVarMap;
    /**
     * 机器标签
     */
    private Map<String, String> nodeSelectorMap;
    /**
     * hosts文件追加内容
     */
    private List<IpDomainNames> hostAliasList;
    /**
     * pod的标签
     */
    private Map<String, String> labels;
    /**
     * 镜像
     */
    private String image;

    public String getName() {
        return name;
    }

    /**
     * Replica count, CPU cores and memory are boxed Integers, so unboxing an unset one into an int
     * throws NullPointerException. CPU cores cannot hold a fraction such as 0.5.
     */
    public Integer getReplicaNum() {
        return replicaNum;
    }

    public Integer getCpuCore() {
        return cpuCore;
    }

    public Integer getMemory() {
        return memory;
    }

    public Map<String, String> getEnvVarMap() {
        return envVarMap;
    }

    public Map<String, String> getNodeSelectorMap() {
        return nodeSelectorMap;
    }

    public List<IpDomainNames> getHostAliasList() {
        return hostAliasList;
    }

    public Map<String, String> getLabels() {
        return labels;
    }

    public String getImage() {
        return image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReplicaNum(Integer replicaNum) {
        this.replicaNum = replicaNum;
    }

    public void setCpuCore(Integer cpuCore) {
        this.cpuCore = cpuCore;
    }

    public void setMemory(Integer memory) {
        this.memory = memory;
    }

    public void setEnvVarMap(Map<String, String> envVarMap) {
        this.envVarMap = envVarMap;
    }

    public void setNodeSelectorMap(Map<String, String> nodeSelectorMap) {
        this.nodeSelectorMap = nodeSelectorMap;
    }

    public void setHostAliasList(List<IpDomainNames> hostAliasList) {
        this.hostAliasList = hostAliasList;
    }

    public void setLabels(Map<String, String> labels) {
        this.labels = labels;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
