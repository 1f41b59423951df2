/*
 * Plain holder that links a publish id to an image id, a job id and a tag;
 * PublishMapper.saveBuildInfo takes it as its parameter object.
 */
package cn.com.talrevex.miria.repository.database.params;

/**
 * BuildInfo
 */
public class BuildInfo {
    private Long publishId;
    private Long imageId;
    /**
     * Boxed, so an unset job id stays null rather than 0.
     */
    private Integer jenkinsJobId;
    private String tag;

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
}
