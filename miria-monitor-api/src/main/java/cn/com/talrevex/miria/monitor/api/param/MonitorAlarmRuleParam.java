/*
 * Carries one alarm rule: the application and alert group it belongs to, the metric it watches,
 * the judgment and threshold the metric is compared by, a threshold type, a silent time and a
 * default flag. It holds no logic. Every field is a boxed type that stays null until set, so a
 * caller must check for null before unboxing.
 */
package cn.com.talrevex.miria.monitor.api.param;

import java.io.Serializable;

public class MonitorAlarmRuleParam implements Serializable {

    private Long id;
    private Long alertGroupId;
    private Long appId;
    private String metric;
    /**
     * A free string; nothing here limits which judgment values it may hold.
     */
    private String judgment;
    /**
     * A Float keeps about seven significant digits, so a threshold set with more precision is
     * rounded.
     */
    private Float threshold;
    private Integer thresholdType;
    private Integer silentTime;
    private Integer isDefault;

    public Long getId() {
        return id;
    }

    public Long getAlertGroupId() {
        return alertGroupId;
    }

    public Long getAppId() {
        return appId;
    }

    public String getMetric() {
        return metric;
    }

    public String getJudgment() {
        return judgment;
    }

    public Float getThreshold() {
        return threshold;
    }

    public Integer getThresholdType() {
        return thresholdType;
    }

    public Integer getSilentTime() {
        return silentTime;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAlertGroupId(Long alertGroupId) {
        this.alertGroupId = alertGroupId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    public void setJudgment(String judgment) {
        this.judgment = judgment;
    }

    public void setThreshold(Float threshold) {
        this.threshold = threshold;
    }

    public void setThresholdType(Integer thresholdType) {
        this.thresholdType = thresholdType;
    }

    public void setSilentTime(Integer silentTime) {
        this.silentTime = silentTime;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }
}
