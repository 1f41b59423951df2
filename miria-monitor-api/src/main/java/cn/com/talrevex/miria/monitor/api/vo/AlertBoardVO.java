/*
 * Holds one row of an alert board: the application and pod, the trigger with its current value and
 * threshold, the host with its CPU and memory figures, and how many alerts fired and when the last
 * one did. It has one getter and one setter per field and no other logic, so any field may be
 * null.
 */
package cn.com.talrevex.miria.monitor.api.vo;

import java.util.Date;

public class AlertBoardVO {
    private String appName;
    private String podName;
    private String triggerName;
    /**
     * Current value and threshold are kept as text, so comparing them as strings orders them by
     * characters, not by number.
     */
    private String currentValue;
    private String threshold;
    private String hostName;
    /**
     * Byte holds only -128 to 127; a wider int must be cast before it is set, and the cast wraps,
     * so 200 becomes -56.
     */
    private Byte hostCpu;
    private Byte hostMemory;
    private Integer alertCount;
    /**
     * getLastAlertTime returns this same Date object, so a caller that changes it changes this row
     * too.
     */
    private Date lastAlertTime;


    public String getAppName() {
        return appName;
    }

    public String getPodName() {
        return podName;
    }

    public String getTriggerName() {
        return triggerName;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public String getThreshold() {
        return threshold;
    }

    public String getHostName() {
        return hostName;
    }

    public Byte getHostCpu() {
        return hostCpu;
    }

    public Byte getHostMemory() {
        return hostMemory;
    }

    public Integer getAlertCount() {
        return alertCount;
    }

    public Date getLastAlertTime() {
        return lastAlertTime;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPodName(String podName) {
        this.podName = podName;
    }

    public void setTriggerName(String triggerName) {
        this.triggerName = triggerName;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setHostCpu(Byte hostCpu) {
        this.hostCpu = hostCpu;
    }

    public void setHostMemory(Byte hostMemory) {
        this.hostMemory = hostMemory;
    }

    public void setAlertCount(Integer alertCount) {
        this.alertCount = alertCount;
    }

    public void setLastAlertTime(Date lastAlertTime) {
        this.lastAlertTime = lastAlertTime;
    }
}
