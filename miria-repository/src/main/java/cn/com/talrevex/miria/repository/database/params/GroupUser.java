/*
 * Result holder for a group: its id, its name, an app count and the UserEntity list of its users.
 */
package cn.com.talrevex.miria.repository.database.params;

import cn.com.talrevex.miria.repository.database.entity.UserEntity;

import java.util.List;

public class GroupUser {
    private Long groupId;
    private String groupName;
    /**
     * Boxed, so it is null when unset rather than 0.
     */
    private Integer appCount;
    /**
     * The setter stores the list passed in, not a copy.
     */
    private List<UserEntity> users;

    public Long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public Integer getAppCount() {
        return appCount;
    }

    public List<UserEntity> getUsers() {
        return users;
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

    public void setUsers(List<UserEntity> users) {
        this.users = users;
    }
}
