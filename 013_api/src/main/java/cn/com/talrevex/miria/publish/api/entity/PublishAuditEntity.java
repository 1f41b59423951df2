/*
 * Records one review of a publish request: who raised it, who reviewed it, the outcome state, the
 * review comment and time, and the publish, deploy target, application and commit it concerns.
 * Values go in through the setters and come out through the getters with no checks or defaults.
 * The class does not override toString, so printing it gives the default class-name-and-hash form.
 */
package cn.com.talrevex.miria.publish.api.entity;

import java.util.Date;

/**
 *  发布单审核实体类
 */
public class PublishAuditEntity {

    private Long id;
    /**
     *  发布单创建人
     */
    private Long publisher;

    /**
     *  审核人
     */
    private Long auditor;

    /**
     *  状态：1：待审核  2：通过 3：驳回  4:废弃
     */
    private Integer state;

    /**
     *  审核时间
     */
    private Date auditTime;

    /**
     *  创建时间
     */
    private Date gmtCreate;

    /**
     *  修改时间
     */
    private Date gmtModified;

    /**
     *  审核信息
     */
    private String auditComment;

    /**
     *  发布id
     */
    private Long publishId;

    /**
     * 集群ID
     */
    private Long deployId;

    /**
     * 应用名字
     */
    private String appName;

    /**
     * commitId is a free-form String stored as given; nothing here checks its format.
     */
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
     * Takes any Integer, including null or numbers outside the listed states, and does not check
     * whether one state may follow another.
     */
    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * auditTime is independent of gmtModified; setting one does not update the other.
     */
    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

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
