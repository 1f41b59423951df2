/*
 * Holds the fields of one alarm as plain strings, so callers must format numbers and times as text
 * before storing them. It implements Serializable so instances can be written out with Java
 * serialization. Instances are built either empty and filled through setters, or through the
 * five-argument constructor and then completed with the remaining setters.
 */
package cn.com.talrevex.miria.monitor.api.entity;

import java.io.Serializable;

public class PrometheusAlarm implements Serializable {

    private String appName;
    private String alertName;
    private String value;
    private String dateStr;
    private String podName;
    private String metricName;
    private String metricType;
    private String triggerNote;

    /**
     * Leaves every field null until a setter runs.
     */
    public PrometheusAlarm() {
    }

    /**
     * Sets only the first five fields; metricName, metricType and triggerNote stay null unless
     * their setters are called afterwards.
     */
    public PrometheusAlarm(String appName, String alertName, String value, String dateStr, String podName) {
        this.appName = appName;
        this.alertName = alertName;
        this.value = value;
        this.dateStr = dateStr;
        this.podName = podName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAlertName(String alertName) {
        this.alertName = alertName;
    }

    /**
     * Takes the value already converted to text; nothing here parses or checks it.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setPodName(String podName) {
        this.podName = podName;
    }

    public void setMetricName(String metricName) {
        this.metricName = metricName;
    }

    public void setMetricType(String metricType) {
        this.metricType = metricType;
    }

    public void setTriggerNote(String triggerNote) {
        this.triggerNote = triggerNote;
    }

    public String getAppName() {
        return appName;
    }

    public String getAlertName() {
        return alertName;
    }

    public String getValue() {
        return value;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getPodName() {
        return podName;
    }

    public String getMetricName() {
        return metricName;
    }

    public String getMetricType() {
        return metricType;
    }

    public String getTriggerNote() {
        return triggerNote;
    }
}
