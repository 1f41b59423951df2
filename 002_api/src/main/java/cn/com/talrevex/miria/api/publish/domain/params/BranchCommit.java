/*
 * Holds one commit of a branch as read from JSON, with a few fields also set by hand. Jackson
 * binds snake_case keys through the @JsonProperty setters; the other fields bind under their Java
 * names. Getters return the stored values as they are, with no copying or defaults.
 */
package cn.com.talrevex.miria.api.publish.domain.params;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * 分支提交记录
 */
public class BranchCommit implements Serializable {

    /**
     * 提交id
     */
    @JsonProperty("id")
    private String id;

    /**
     * 提交短id
     */
    @JsonProperty("short_id")
    private String shortId;

    /**
     * 分支tag
     */
    private String branchName;

    /**
     * 标题
     */
    private String title;
    /**
     * 提交信息
     */
    private String message;
    /**
     * 提交时间
     */
    @JsonProperty("committed_date")
    private Date committedDate;

    public String getId() {
        return id;
    }

    public String getShortId() {
        return shortId;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Date getCommittedDate() {
        return committedDate;
    }

    /**
     * The annotations on these setters tie the JSON keys id, short_id and committed_date to the
     * fields, so a payload with those snake_case names fills them.
     */
    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("short_id")
    public void setShortId(String shortId) {
        this.shortId = shortId;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Jackson turns the committed_date value into a Date with its default date handling; a format
     * it cannot read fails deserialization.
     */
    @JsonProperty("committed_date")
    public void setCommittedDate(Date committedDate) {
        this.committedDate = committedDate;
    }
}
