/*
 * Pairs one deployment configuration with a publish: the deploy id and type, a display name for
 * the type, the publish id, its progress as a state index string and an integer result, and the
 * git commit and branch. It repeats the publishId, stateIndex and stateResult fields of
 * PublishProgressDto without sharing a type, so a change to one does not carry over to the other.
 */
package cn.com.talrevex.miria.biz.vo;

public class PrdDeployVO {

    /**
     * 应用部署配置的id
     */
    private Long deployId;

    private Long publishId;

    /**
     * 应用类型
     */
    private Integer deployType;

    /**
     * Text label stored beside the numeric deployType. No setter derives one from the other, so
     * whoever fills this object must set both or they can disagree.
     */
    private String deployTypeName;

    /**
     * Held as a String, unlike the Integer stateResult, and its content is whatever the caller
     * stores.
     */
    private String stateIndex;

    private Integer stateResult;

    private String commit;

    private String gitBranch;

    public Long getDeployId() {
        return deployId;
    }

    public Long getPublishId() {
        return publishId;
    }

    public Integer getDeployType() {
        return deployType;
    }

    public String getDeployTypeName() {
        return deployTypeName;
    }

    public String getStateIndex() {
        return stateIndex;
    }

    public Integer getStateResult() {
        return stateResult;
    }

    public String getCommit() {
        return commit;
    }

    public String getGitBranch() {
        return gitBranch;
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
