/*
 * Serializable holder that ties an application name to a pod name and a URL, with plain accessors
 * and a toString that prints all three.
 */
package cn.com.talrevex.miria.api.center.data;

import java.io.Serializable;

public class ContainerInfo implements Serializable {


    private String appName;
    private String podName;
    private String url;

    /**
     * Builds the text through the getters, so a field that was never set prints as "null" and does
     * not throw.
     */
    public String toString() {
        return "ContainerInfo(appName=" + this.getAppName() + ", podName=" + this.getPodName() + ", url=" + this.getUrl() + ")";
    }

    public String getAppName() {
        return this.appName;
    }

    public String getPodName() {
        return this.podName;
    }

    public String getUrl() {
        return this.url;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPodName(String podName) {
        this.podName = podName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
