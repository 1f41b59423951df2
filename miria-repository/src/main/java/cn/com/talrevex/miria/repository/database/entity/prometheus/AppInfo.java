/*
 * Holds an app's name, CPU and memory with hand-written accessors;
 * DeployMapper.findAppNamesByEnvId returns lists of it.
 */
package cn.com.talrevex.miria.repository.database.entity.prometheus;

public class AppInfo {
    public String getName() {
        return name;
    }

    public Float getCpu() {
        return cpu;
    }

    public Integer getMemory() {
        return memory;
    }

    private String name;
    /**
     * Boxed types, so cpu and memory stay null until set.
     */
    private Float cpu;
    private Integer memory;

    public void setName(String name) {
        this.name = name;
    }

    public void setCpu(Float cpu) {
        this.cpu = cpu;
    }

    public void setMemory(Integer memory) {
        this.memory = memory;
    }


}
