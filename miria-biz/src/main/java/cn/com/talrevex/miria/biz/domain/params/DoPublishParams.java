/*
 * Input bean for a publish request that names a deployment by id, a git branch and an integer
 * deploy type; every field starts null and none is checked here.
 */
package cn.com.talrevex.miria.biz.domain.params;

public class DoPublishParams {
    private Long deployId;
    private String gitBranch;

    private Integer deployType;

    public Long getDeployId() {
        return deployId;
    }

    public String getGitBranch() {
        return gitBranch;
    }

    public Integer getDeployType() {
        return deployType;
    }

    public void setDeployId(Long deployId) {
        this.deployId = deployId;
    }

    public void setGitBranch(String gitBranch) {
        this.gitBranch = gitBranch;
    }

    public void setDeployType(Integer deployType) {
        this.deployType = deployType;
    }
}
