/*
 * Records one audit of a publish request: who published, who audited, the outcome state, when it
 * happened and the comment given. It also holds the publish id, deploy id, application name and
 * commit id the audit concerns. Plain setters and getters read and write the fields with no
 * validation or defaults.
 */
package cn.com.talrevex.miria.api.center.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field is a Long, Integer, Date or String, and all of these are serializable, so an
 * instance can pass through Java serialization whole.
 */
public class PublishAuditEntity implements Serializable {

    private Long id;                //主键id
    private Long publisher;         //发布者id
    private Long auditor;           //审核者id
    private Integer state;          //0初始 1通过  -1驳回
    private Date auditTime;         //审核时间
    private Date gmtCreate;
    private Date gmtModified;
    private String auditComment;    //审核意见
    private Long publishId;         //发布单id
    private Long deployId;          //部署单id
    private String appName;
    private String commitId;

    public void setId(Long id) {
        this.id = id;
    }

    public void setPublisher(Long publisher) {
        this.publisher = publisher;
    }

    public void setAuditor(Long auditor) {
        this.auditor = auditor;
    }

    /**
     * Any Integer is accepted here, including null or values other than the documented 0, 1 and
     * -1, so callers must keep the state within those values.
     */
    public void setState(Integer state) {
        this.state = state;
    }

    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

    /**
     * This class does not fill in the creation and modification times. They stay null until a
     * caller sets them, and the Date passed in is kept rather than copied.
     */
    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setAuditComment(String auditComment) {
        this.auditComment = auditComment;
    }

    public void setPublishId(Long publishId) {
        this.publishId = publishId;
    }

    public void setDeployId(Long deployId) {
        this.deployId = deployId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCommitId(String commitId) {
        this.commitId = commitId;
    }

    public Long getId() {
        return id;
    }

    public Long getPublisher() {
        return publisher;
    }

    public Long getAuditor() {
        return auditor;
    }

    public Integer getState() {
        return state;
    }

    public Date getAuditTime() {
        return auditTime;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public String getAuditComment() {
        return auditComment;
    }

    public Long getPublishId() {
        return publishId;
    }

    public Long getDeployId() {
        return deployId;
    }

    public String getAppName() {
        return appName;
    }

    public String getCommitId() {
        return commitId;
    }
}
