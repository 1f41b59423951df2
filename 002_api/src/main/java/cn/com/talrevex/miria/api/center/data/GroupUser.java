/*
 * Serializable view of a group: its id and name, a count of its applications and a list of
 * UserEntity members, all set and read through plain accessors.
 */
package cn.com.talrevex.miria.api.center.data;

import cn.com.talrevex.miria.api.center.entity.UserEntity;

import java.io.Serializable;
import java.util.List;

public class GroupUser implements Serializable {

    private Long groupId;
    private String groupName;
    private Integer appCount;
    private List<UserEntity> users;

    public Long getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public Integer getAppCount() {
        return this.appCount;
    }

    public List<UserEntity> getUsers() {
        return this.users;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setAppCount(Integer appCount) {
        this.appCount = appCount;
    }

    /**
     * Keeps the caller's list reference, so edits made to that list after the call are visible
     * through getUsers.
     */
    public void setUsers(List<UserEntity> users) {
        this.users = users;
    }
}
