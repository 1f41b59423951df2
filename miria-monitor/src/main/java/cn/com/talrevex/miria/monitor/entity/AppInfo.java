/*
 * Mutable bean holding an app's id, name, CPU and memory, set and read through plain accessors
 * with no checks.
 */
package cn.com.talrevex.miria.monitor.entity;

public class AppInfo {
    /**
     * All four fields are boxed types, so each stays null until its setter is called.
     */
    private Long id;
    private String name;
    private Float cpu;
    private Integer memory;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Float getCpu() {
        return cpu;
    }

    public Integer getMemory() {
        return memory;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
