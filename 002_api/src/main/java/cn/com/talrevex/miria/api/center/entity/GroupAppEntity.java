/*
 * Serializable pair that links one group id to one application id, with only setters and getters
 * and no further fields.
 */
package cn.com.talrevex.miria.api.center.entity;

import java.io.Serializable;

public class GroupAppEntity implements Serializable{

    private Long groupId;

    private Long appId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Long getAppId() {
        return appId;
    }
}
