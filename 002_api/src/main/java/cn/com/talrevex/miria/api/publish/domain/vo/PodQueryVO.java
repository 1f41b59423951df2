/*
 * Carries three Long identifiers for querying pods by application, cloud and environment; each is
 * null until set.
 */
package cn.com.talrevex.miria.api.publish.domain.vo;

public class PodQueryVO {
    private Long appId;
    private Long cloudId;
    private Long envId;

    @Override
    public String toString() {
        return "PodQueryVO(appId=" + getAppId() + ", cloudId=" + getCloudId() + ", envId=" + getEnvId() + ")";
    }

    public Long getAppId() {
        return appId;
    }

    public Long getCloudId() {
        return cloudId;
    }

    public Long getEnvId() {
        return envId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setCloudId(Long cloudId) {
        this.cloudId = cloudId;
    }

    public void setEnvId(Long envId) {
        this.envId = envId;
    }
}
