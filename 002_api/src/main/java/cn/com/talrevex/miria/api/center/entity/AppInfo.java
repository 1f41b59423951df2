/*
 * Serializable summary of an application: its id and name, CPU as a Float and memory as an
 * Integer.
 */
package cn.com.talrevex.miria.api.center.entity;

import java.io.Serializable;

public class AppInfo implements Serializable {
    private Long id;
    private String name;
    /**
     * Float allows fractional values such as 0.5 and holds about seven significant digits.
     */
    private Float cpu;
    private Integer memory;

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Float getCpu() {
        return this.cpu;
    }

    public Integer getMemory() {
        return this.memory;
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
