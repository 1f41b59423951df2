/*
 * Carries the filters for a paged query over a set of alert rules: an application, a metric, a
 * default flag and an alert group, on top of the paging fields from PageParam.
 */
package cn.com.talrevex.miria.monitor.api.param;

/**
 * 一组告警集合的查询参数
 */
public class AlertCollectParam extends PageParam {

    private Long appId;
    private String metric;
    /**
     * Boxed Integer, so null means no default filter was given and differs from any number.
     */
    private Integer isDefault;
    private Long alertGroupId;

    public Long getAppId() {
        return appId;
    }

    public String getMetric() {
        return metric;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public Long getAlertGroupId() {
        return alertGroupId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public void setAlertGroupId(Long alertGroupId) {
        this.alertGroupId = alertGroupId;
    }
}
