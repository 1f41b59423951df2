/*
 * Plain data holder for whether one employee may publish one app in an environment. power is a
 * boxed Boolean, so it can be null as well as true or false.
 */
package cn.com.talrevex.miria.biz.vo;

/**
 * 员工在某环境下对应用的发布权限
 */
public class AppPowerVO {

    private Long appId;

    private String appName;

    /**
     * 是否有权限
     */
    private Boolean power;

    public Long getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public Boolean getPower() {
        return power;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPower(Boolean power) {
        this.power = power;
    }
}
