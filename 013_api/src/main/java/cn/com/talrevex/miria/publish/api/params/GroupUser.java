/*
 * Pairs a group's id and name with its users and an app count; each field is set on its own.
 */
package cn.com.talrevex.miria.publish.api.params;

import cn.com.talrevex.miria.common.api.entity.UserEntity;

import java.util.List;

/**
 * 上层用户组和下层用户映射组合，如部门-用户，平台-用户
 */
public class GroupUser {

    private Long groupId;

    private String groupName;

    /**
     * appCount is stored as given rather than computed here.
     */
    private Integer appCount;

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

    /**
     * Keeps the caller's list itself, so later changes to that list show through getUsers.
     */
    public void setUsers(List<UserEntity> users) {
        this.users = users;
    }


}
