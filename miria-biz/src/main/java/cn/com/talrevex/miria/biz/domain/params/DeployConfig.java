/*
 * Plain bean that pairs a deployment id with memory and cpu values; all three start null and no
 * range is checked here.
 */
package cn.com.talrevex.miria.biz.domain.params;

public class DeployConfig {
    private Long deployId;
    private Integer memory;
    private Float cpu;

    public Long getDeployId() {
        return deployId;
    }

    public Integer getMemory() {
        return memory;
    }

    public Float getCpu() {
        return cpu;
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
}
