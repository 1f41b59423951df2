/*
 * Mutable bean for a registered application: its id, name, repository location, publish
 * configuration id, publish state code and description, last publish time, business line, owning
 * user and a secret. Getters and setters just read and assign the fields, with no checks or
 * copying.
 */
package cn.com.talrevex.miria.api.publish.dto;

import java.util.Date;

public class WeAppDTO {


    /**
     * 注册应用id
     **/
    private Long id;
    /**
     * 应用名称
     **/
    private String appName;
    /**
     * 仓库地址
     **/
    private String gitUrl;
    /**
     * 发布配置id
     **/
    private Long publishId;
    /**
     * 状态索引码(针对状态码的自定义中文描述)
     **/
    private String stateIndex;
    /**
     * 发布状态
     **/
    private Integer stateResult;
    /**
     * 最后发布时间
     **/
    private Date publishTime;
    /**
     * 业务线id
     **/
    private Long businessLineId;
    /**
     * 员工userId
     **/
    private Long userId;
    /**
     * 密钥
     **/

    private String secret;

    public Long getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getGitUrl() {
        return gitUrl;
    }

    public Long getPublishId() {
        return publishId;
    }

    public String getStateIndex() {
        return stateIndex;
    }

    /**
     * Numeric publish state; stateIndex holds its custom text form, and the two are set
     * separately, so nothing keeps them in step.
     */
    public Integer getStateResult() {
        return stateResult;
    }

    /**
     * Returns the stored Date instance itself, so a caller that mutates it also changes this
     * bean's value.
     */
    public Date getPublishTime() {
        return publishTime;
    }

    public Long getBusinessLineId() {
        return businessLineId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getSecret() {
        return secret;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setGitUrl(String gitUrl) {
        this.gitUrl = gitUrl;
    }

    public void setPublishId(Long publishId) {
        this.publishId = publishId;
    }

    public void setStateIndex(String stateIndex) {
        this.stateIndex = stateIndex;
    }

    public void setStateResult(Integer stateResult) {
        this.stateResult = stateResult;
    }

    /**
     * Keeps the caller's Date by reference; null is accepted.
     */
    public void setPublishTime(Date publishTime) {
        this.publishTime = publishTime;
    }

    public void setBusinessLineId(Long businessLineId) {
        this.businessLineId = businessLineId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
