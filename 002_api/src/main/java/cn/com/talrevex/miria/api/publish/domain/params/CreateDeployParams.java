/*
 * Request parameters for creating a deploy: resource limits, auto-deploy flag, default git branch,
 * target cluster and environment, instance count and per-cluster proportions. Every field is a
 * nullable wrapper type, so an unset value stays null rather than zero. The only default is
 * instanceNum, which starts at 1. The list is stored and returned by reference.
 */
package cn.com.talrevex.miria.api.publish.domain.params;

import java.io.Serializable;
import java.util.List;

public class CreateDeployParams implements Serializable {

    /**
     * 名称
     */
    private String name;
    /**
     * 内存
     */
    private Integer memory;
    /**
     * cpu
     */
    private Float cpu;
    /**
     * cpu请求百分比
     */
    private Integer cpuRequest;
    /**
     * 是否自动更新
     */
    private Integer autoDeploy;
    /**
     * git代码分支
     */
    private String defaultGitBranch;
    /**
     * 集群id
     */
    private Long cloudId;
    /**
     * 环境id
     */
    private Long envId;

    /**
     * 默认实例数量
     */
    private Integer instanceNum = 1;

    /**
     * Integer id, unlike the Long ids in this class; null when unset.
     */
    private Integer deployId;

    /**
     * Integer code with no enum or range check here; whatever the caller sends is kept as is.
     */
    private Integer deploymentType;

    /**
     * Null unless set; an empty list and a missing list stay different values here.
     */
    private List<ClusterProportion> clusterProportionList;

    public String getName() {
        return name;
    }

    public Integer getMemory() {
        return memory;
    }

    public Float getCpu() {
        return cpu;
    }

    public Integer getCpuRequest() {
        return cpuRequest;
    }

    public Integer getAutoDeploy() {
        return autoDeploy;
    }

    public String getDefaultGitBranch() {
        return defaultGitBranch;
    }

    public Long getCloudId() {
        return cloudId;
    }

    public Long getEnvId() {
        return envId;
    }

    /**
     * Returns 1 when the caller never set a count, from the field initializer.
     */
    public Integer getInstanceNum() {
        return instanceNum;
    }

    public Integer getDeployId() {
        return deployId;
    }

    public Integer getDeploymentType() {
        return deploymentType;
    }

    public List<ClusterProportion> getClusterProportionList() {
        return clusterProportionList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMemory(Integer memory) {
        this.memory = memory;
    }

    public void setCpu(Float cpu) {
        this.cpu = cpu;
    }

    public void setCpuRequest(Integer cpuRequest) {
        this.cpuRequest = cpuRequest;
    }

    public void setAutoDeploy(Integer autoDeploy) {
        this.autoDeploy = autoDeploy;
    }

    public void setDefaultGitBranch(String defaultGitBranch) {
        this.defaultGitBranch = defaultGitBranch;
    }

    public void setCloudId(Long cloudId) {
        this.cloudId = cloudId;
    }

    public void setEnvId(Long envId) {
        this.envId = envId;
    }

    /**
     * Passing null replaces the default of 1, so a later read gets null, not 1.
     */
    public void setInstanceNum(Integer instanceNum) {
        this.instanceNum = instanceNum;
    }

    public void setDeployId(Integer deployId) {
        this.deployId = deployId;
    }

    public void setDeploymentType(Integer deploymentType) {
        this.deploymentType = deploymentType;
    }

    /**
     * Stores the given list itself, so later changes to it by the caller show through the getter.
     */
    public void setClusterProportionList(List<ClusterProportion> clusterProportionList) {
        this.clusterProportionList = clusterProportionList;
    }
}
