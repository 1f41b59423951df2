/*
 * Serializable holder of publish request data: scene and approver ids, application name, branch,
 * deploy and scene type codes, and an audit flag. All fields are boxed, so each reads as null
 * until set.
 */
package cn.com.talrevex.miria.api.publish.dto;

import java.io.Serializable;

/**
 * 用于发布使用的DTO 记录各种发布需要用到的数据
 *
 */
public class PipelinePublishDTO implements Serializable {

    /** 发布id */
    private Long sceneId;

    /** 授权人id */
    private Long adminId;

    private String appName;

    /** 代码分支 */
    private String branch;

    /** 发布类型 */
    private Integer DeployType;

    /** 发布场景 */
    private Integer SceneType;

    /** 是否需要审批 */
    private Boolean needAudit;

    public Long getSceneId() {
        return sceneId;
    }

    public Long getAdminId() {
        return adminId;
    }

    public String getAppName() {
        return appName;
    }

    public String getBranch() {
        return branch;
    }

    /**
     * The field is spelled DeployType, but the getter and setter use the name deployType, so
     * bean-style access sees the property as deployType.
     */
    public Integer getDeployType() {
        return DeployType;
    }

    public Integer getSceneType() {
        return SceneType;
    }

    /**
     * Three states: true, false, or null when never set; unboxing into a boolean throws
     * NullPointerException on null.
     */
    public Boolean getNeedAudit() {
        return needAudit;
    }

    public void setSceneId(Long sceneId) {
        this.sceneId = sceneId;
    }

    public void setAdminId(Long adminId) {
        this.adminId = adminId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setDeployType(Integer deployType) {
        DeployType = deployType;
    }

    public void setSceneType(Integer sceneType) {
        SceneType = sceneType;
    }

    public void setNeedAudit(Boolean needAudit) {
        this.needAudit = needAudit;
    }
}
