/*
 * Extends the publish audit entity with three resolved display strings, the publisher, auditor and
 * state names, next to the entity's stored fields.
 */
package cn.com.talrevex.miria.biz.vo;

import cn.com.talrevex.miria.repository.database.entity.PublishAuditEntity;

/**
 * 用于前端展示
 */
public class PublishAuditVO extends PublishAuditEntity {

    /**
     * Like the other two names, this stays null until a caller resolves and sets it. Nothing in
     * this class derives it from the entity's fields.
     */
    private String publisherName;

    /**
     * 审核人的名字
     */
    private String auditorName;

    /**
     * 审核状态
     */
    private String stateName;

    public String getPublisherName() {
        return publisherName;
    }

    public String getAuditorName() {
        return auditorName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setAuditorName(String auditorName) {
        this.auditorName = auditorName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
