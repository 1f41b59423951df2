/*
 * Extends PublishAuditEntity with four display strings: publisher name, auditor name, state name
 * and publish type.
 */
package cn.com.talrevex.miria.publish.api.vo;

import cn.com.talrevex.miria.publish.api.entity.PublishAuditEntity;

/**
 * 审核过程VO
 */
public class PublishAuditVO extends PublishAuditEntity {

    /**
     * These names are only stored here. Nothing in this class looks them up from the parent's
     * fields, so a caller must set each one.
     */
    private String publisherName;

    private String auditorName;

    private String stateName;

    private String publishType;

    public String getPublisherName() {
        return this.publisherName;
    }

    public String getAuditorName() {
        return this.auditorName;
    }

    public String getStateName() {
        return this.stateName;
    }

    public String getPublishType() {
        return this.publishType;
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

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }
}
