/*
 * Serializable bean that holds a build's identifiers and source details: the publish and image
 * ids, a Jenkins job id, and the tag, branch and release path. Each field starts as null and
 * changes only through its plain setter. No validation, defaults or derived values are applied, so
 * callers must fill every field they later read.
 */
package cn.com.talrevex.miria.api.publish.params;

import java.io.Serializable;

/**
 * 构建信息
 */
public class BuildInfo implements Serializable{

    private Long publishId;

    private Long imageId;

    /**
     * Declared as Integer while the other ids are Long, so it cannot hold values beyond the int
     * range.
     */
    private Integer jenkinsJobId;

    private String tag;

    private String branch;

    /**
     * Free-form string, stored and returned exactly as given.
     */
    private String releasePath;

    public void setPublishId(Long publishId) {
        this.publishId = publishId;
    }

    public void setImageId(Long imageId) {
        this.imageId = imageId;
    }

    public void setJenkinsJobId(Integer jenkinsJobId) {
        this.jenkinsJobId = jenkinsJobId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setReleasePath(String releasePath) {
        this.releasePath = releasePath;
    }

    public Long getPublishId() {
        return publishId;
    }

    public Long getImageId() {
        return imageId;
    }

    public Integer getJenkinsJobId() {
        return jenkinsJobId;
    }

    public String getTag() {
        return tag;
    }

    public String getBranch() {
        return branch;
    }

    public String getReleasePath() {
        return releasePath;
    }
}
