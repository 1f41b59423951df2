/*
 * Plain pair of a group id and an app id with hand-written accessors; it has no equals or
 * hashCode.
 */
package cn.com.talrevex.miria.repository.database.entity;

public class GroupAppEntity {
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
