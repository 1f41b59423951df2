/*
 * Serializable carrier for one publish request, holding a deploy id, git branch, deploy type code
 * and vm publish id. All fields are nullable with plain accessors and no validation. With no
 * serialVersionUID declared, the JVM derives one from the class shape, and equals is inherited
 * identity comparison.
 */
package cn.com.talrevex.miria.api.publish.domain.params;

import java.io.Serializable;

public class DoPublishParams implements Serializable {
    /**
     * Deploy id
     */
    private Long deployId;
    private String gitBranch;
    /**
     * 部署类型
     */
    private Integer deployType;

    private Long vmPublishId;

    public Long getDeployId() {
        return deployId;
    }

    public String getGitBranch() {
        return gitBranch;
    }

    public Integer getDeployType() {
        return deployType;
    }

    public Long getVmPublishId() {
        return vmPublishId;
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

    public void setVmPublishId(Long vmPublishId) {
        this.vmPublishId = vmPublishId;
    }
}
