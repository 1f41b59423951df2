/*
 * Pairs an application name with a list of IP address strings; the setter keeps the caller's list
 * reference and does not copy it.
 */
package cn.com.talrevex.miria.api.center.entity;

import java.util.List;

public class AppIpsDTO {

    /**
     * 应用名称
     */
    private String appName;


    /**
     * IP地址
     */
    private List<String> ips;




    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIps(List<String> ips) {
        this.ips = ips;
    }

    public String getAppName() {
        return appName;
    }

    public List<String> getIps() {
        return ips;
    }

}
