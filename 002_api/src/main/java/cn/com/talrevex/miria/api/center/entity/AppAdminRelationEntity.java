/*
 * Serializable link row that joins one application id to one admin id, with its own id and a
 * relation type.
 */
package cn.com.talrevex.miria.api.center.entity;

import java.io.Serializable;

/**
 * app-管理者
 */
public class AppAdminRelationEntity implements Serializable {

    /**
     * 主键
     */
    private Long id;

    /**
     * 应用id
     */
    private Long appId;

    /**
     * 管理者id
     */
    private Long adminId;

    /**
     * 关系类型,负责人还是普通关联人
     */
    private Integer relationType;



    public Long getId() {
        return id;
    }


    public Long getAppId() {
        return appId;
    }


    public Long getAdminId() {
        return adminId;
    }


    /**
     * Integer code with no values defined here; nothing in this class limits which numbers are
     * stored.
     */
    public Integer getRelationType() {
        return relationType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setAdminId(Long adminId) {
        this.adminId = adminId;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }
}
