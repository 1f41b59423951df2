/*
 * Holds one event record as flat fields: the application, pod and host it concerns, the event
 * expression and message, and when it happened. Setters and getters only store and return
 * references.
 */
package cn.com.talrevex.miria.monitor.api.vo;

import java.util.Date;

public class K8sEventVO {
    private String appName;
    private String podName;
    private String hostName;
    private String eventExpr;
    private String eventMessage;
    /**
     * getTimestamp returns the stored Date object itself, so a caller that changes it changes this
     * record as well.
     */
    private Date timestamp;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPodName(String podName) {
        this.podName = podName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setEventExpr(String eventExpr) {
        this.eventExpr = eventExpr;
    }

    public void setEventMessage(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getAppName() {
        return appName;
    }

    public String getPodName() {
        return podName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getEventExpr() {
        return eventExpr;
    }

    public String getEventMessage() {
        return eventMessage;
    }

    public Date getTimestamp() {
        return timestamp;
    }
}
