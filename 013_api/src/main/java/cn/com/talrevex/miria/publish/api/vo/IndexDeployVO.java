/*
 * Holds one deployment entry with its ID, app ID, cloud ID and name, plus a cloud name string, all
 * set and read through plain accessors.
 */
package cn.com.talrevex.miria.publish.api.vo;

public class IndexDeployVO {
    private Long id;
    private Long appId;
    private Long cloudId;
    private String name;
    /**
     * The accessors are getClouldName and setClouldName, so any mapping that goes by property name
     * uses clouldName.
     */
    private String clouldName;

    public Long getId() {
        return this.id;
    }

    public Long getAppId() {
        return this.appId;
    }

    public Long getCloudId() {
        return this.cloudId;
    }

    public String getName() {
        return this.name;
    }

    public String getClouldName() {
        return this.clouldName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setCloudId(Long cloudId) {
        this.cloudId = cloudId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setClouldName(String clouldName) {
        this.clouldName = clouldName;
    }
}
