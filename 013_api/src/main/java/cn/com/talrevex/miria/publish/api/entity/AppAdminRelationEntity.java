/*
 * Plain mutable record linking one app to one admin, with a numeric relation type; it has only
 * getters and setters, so fields start null and any Integer is accepted.
 */
package cn.com.talrevex.miria.publish.api.entity;

public class AppAdminRelationEntity {

    private Long id;
    private Long appId;
    private Long adminId;
    //管理员与应用的关系类型 0：管理员，1:业务线负责人，2:项目负责人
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

    /**
     * The codes 0 to 2 match the codes in GroupUserRelationTypeEnum, but no check is made here.
     */
    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }
}
