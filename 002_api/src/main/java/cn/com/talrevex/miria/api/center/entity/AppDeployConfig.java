/*
 * Plain holder of an application's name with CPU core, memory and quantity values, each a boxed
 * Integer that stays null until set. It does not implement Serializable.
 */
package cn.com.talrevex.miria.api.center.entity;

public class AppDeployConfig {
    private String appName;
    /**
     * Whole cores only, since the type is Integer; AppInfo holds its cpu as a Float instead.
     */
    private Integer cpuCore;
    private Integer memory;
    private Integer quantity;

    public String getAppName() {
        return appName;
    }

    public Integer getCpuCore() {
        return cpuCore;
    }

    public Integer getMemory() {
        return memory;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCpuCore(Integer cpuCore) {
        this.cpuCore = cpuCore;
    }

    public void setMemory(Integer memory) {
        this.memory = memory;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
