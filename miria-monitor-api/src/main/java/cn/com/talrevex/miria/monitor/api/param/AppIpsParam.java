/*
 * Pairs one application name with its container IPs; a list of these is the input to the real-time
 * container quota lookup.
 */
package cn.com.talrevex.miria.monitor.api.param;

import java.util.List;

/**
 * 应用名管理下的容器 IP 集合参数
 *
 */
public class AppIpsParam {

    private String appName;
    private List<String> ips;

    public String getAppName() {
        return appName;
    }

    public List<String> getIps() {
        return ips;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIps(List<String> ips) {
        this.ips = ips;
    }
}
