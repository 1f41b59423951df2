/*
 * Per-deploy resource and auto-deploy settings keyed by deployId, covering memory, cpu, cpu
 * request percentage and the auto-deploy flag. All fields are nullable wrappers with no defaults,
 * so each reads null until its setter runs.
 */
package cn.com.talrevex.miria.api.publish.domain.params;

import java.io.Serializable;

public class DeployConfig implements Serializable {

    /**
     * Long id of the deploy these settings belong to; nothing here checks that it is set.
     */
    private Long deployId;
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
     * 是否自动部署
     */
    private Integer autoDeploy;

    public Long getDeployId() {
        return deployId;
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

    public void setDeployId(Long deployId) {
        this.deployId = deployId;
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
}
