/*
 * Holds one publish entry for display: its ID, the admin name, the git branch and commit, the
 * current step and its result, the creation time and the deploy name, each with a plain getter and
 * setter.
 */
package cn.com.talrevex.miria.publish.api.vo;

public class PublishVO {
    private Long id;
    private String adminName;
    private String gitBranch ;
    private String commit ;
    /**
     * stateIndex and stateResult match PublishProgressDto and PrdDeployVO in name and type, so
     * step data can be copied between them without conversion.
     */
    private String stateIndex ;
    private Integer stateResult;
    /**
     * A Long rather than a date type; this class fixes no unit or time zone for it.
     */
    private Long createdTime;
    private String deployName;

    public void setId(Long id) {
        this.id = id;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setGitBranch(String gitBranch) {
        this.gitBranch = gitBranch;
    }

    public void setCommit(String commit) {
        this.commit = commit;
    }

    public void setStateIndex(String stateIndex) {
        this.stateIndex = stateIndex;
    }

    public void setStateResult(Integer stateResult) {
        this.stateResult = stateResult;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDeployName(String deployName) {
        this.deployName = deployName;
    }

    public Long getId() {
        return this.id;
    }

    public String getAdminName() {
        return this.adminName;
    }

    public String getGitBranch() {
        return this.gitBranch;
    }

    public String getCommit() {
        return this.commit;
    }

    public String getStateIndex() {
        return this.stateIndex;
    }

    public Integer getStateResult() {
        return this.stateResult;
    }

    public Long getCreatedTime() {
        return this.createdTime;
    }

    public String getDeployName() {
        return this.deployName;
    }
}
