/*
 * Mutable pair that maps an app id to the id of a project (group); both fields start null until
 * set.
 */
package cn.com.talrevex.miria.publish.api.entity;

public class GroupAppEntity {
    //项目id
    private Long groupId;
    //应用id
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
