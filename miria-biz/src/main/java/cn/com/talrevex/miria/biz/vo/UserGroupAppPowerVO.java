/*
 * Extends App with an admin id, a Boolean hasPower flag and an owner string, each with plain
 * accessors.
 */
package cn.com.talrevex.miria.biz.vo;

import cn.com.talrevex.miria.repository.database.entity.App;

/**
 * 查看userGroup权限下的应用所用
 */
public class UserGroupAppPowerVO extends App {

    private Long adminId;

    /**
     * Boxed Boolean, so it reads as null, not false, until set.
     */
    private Boolean hasPower;

    /**
     * 应用的负责人
     */
    private String owner;

    public Long getAdminId() {
        return adminId;
    }

    public Boolean getHasPower() {
        return hasPower;
    }

    public String getOwner() {
        return owner;
    }

    public void setAdminId(Long adminId) {
        this.adminId = adminId;
    }

    public void setHasPower(Boolean hasPower) {
        this.hasPower = hasPower;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
