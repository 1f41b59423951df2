/*
 * Plain input bean with the settings for creating a deployment: resources, target cloud and
 * environment, and a default git branch. No field is validated here, and every field except the
 * instance count starts null.
 */
package cn.com.talrevex.miria.biz.domain.params;

public class CreateDeployParams {
    private String name;
    private Integer memory;
    private Float cpu;
    private String defaultGitBranch;
    private Long cloudId;
    private Long envId;
    /**
     * Defaults to 1, so a request that never sets it still asks for one instance;
     * setInstanceNum(null) replaces that default with null.
     */
    private Integer instanceNum = 1;

    public String getName() {
        return name;
    }

    public Integer getMemory() {
        return memory;
    }

    public Float getCpu() {
        return cpu;
    }

    public String getDefaultGitBranch() {
        return defaultGitBranch;
    }

    public Long getCloudId() {
        return cloudId;
    }

    public Long getEnvId() {
        return envId;
    }

    public Integer getInstanceNum() {
        return instanceNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMemory(Integer memory) {
        this.memory = memory;
    }

    public void setCpu(Float cpu) {
        this.cpu = cpu;
    }

    public void setDefaultGitBranch(String defaultGitBranch) {
        this.defaultGitBranch = defaultGitBranch;
    }

    public void setCloudId(Long cloudId) {
        this.cloudId = cloudId;
    }

    public void setEnvId(Long envId) {
        this.envId = envId;
    }

    public void setInstanceNum(Integer instanceNum) {
        this.instanceNum = instanceNum;
    }
}
