/*
 * Carries the detail of one production deploy for display: the deploy and publish IDs, the deploy
 * type as both a number and a name, the current step with its result, and the git commit and
 * branch. Fields are plain boxed values with getters and setters, so any can be null.
 */
package cn.com.talrevex.miria.publish.api.vo;

/**
 * 线上发布详情
 */
public class PrdDeployVO {

    /**部署ID*/
    private Long deployId;
    /**
     *  publish的ID
     */
    private Long publishId;

    /**
     * 部署类型
     */
    private Integer deployType;

    /**
     * Text form of deployType; the two are set separately, so nothing here keeps them matching.
     */
    private String deployTypeName;
    /**
     *  当前步骤
     */
    private String stateIndex;
    /**
     * 当前步骤的状态
     */
    private Integer stateResult;

    /**
     * commit
     */
    private String commit;
    /**
     * git 分支
     */
    private String gitBranch;

    public Long getDeployId() {
        return this.deployId;
    }

    public Long getPublishId() {
        return this.publishId;
    }

    public Integer getDeployType() {
        return this.deployType;
    }

    public String getDeployTypeName() {
        return this.deployTypeName;
    }

    /**
     * stateIndex and stateResult have the same names and types as in PublishProgressDto, so a
     * progress record can be copied in field by field.
     */
    public String getStateIndex() {
        return this.stateIndex;
    }

    public Integer getStateResult() {
        return this.stateResult;
    }

    public String getCommit() {
        return this.commit;
    }

    public String getGitBranch() {
        return this.gitBranch;
    }

    public void setDeployId(Long deployId) {
        this.deployId = deployId;
    }

    public void setPublishId(Long publishId) {
        this.publishId = publishId;
    }

    public void setDeployType(Integer deployType) {
        this.deployType = deployType;
    }

    public void setDeployTypeName(String deployTypeName) {
        this.deployTypeName = deployTypeName;
    }

    public void setStateIndex(String stateIndex) {
        this.stateIndex = stateIndex;
    }

    public void setStateResult(Integer stateResult) {
        this.stateResult = stateResult;
    }

    public void setCommit(String commit) {
        this.commit = commit;
    }

    public void setGitBranch(String gitBranch) {
        this.gitBranch = gitBranch;
    }
}
