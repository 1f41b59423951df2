/*
 * Carries the inputs for a frontend build: the app name, the git URL and branch to build from, and
 * string build arguments. Unlike the other parameter beans here, it does not implement
 * Serializable.
 */
package cn.com.talrevex.miria.api.publish.params;

import java.util.Map;

/**
 * 前端构建参数
 **/
public class FrontendBuildParam  {

    private String appName;

    private String gitUrl;

    private String branch;

    private Map<String,String> buildArgs;

    public String getAppName() {
        return appName;
    }

    public String getGitUrl() {
        return gitUrl;
    }

    public String getBranch() {
        return branch;
    }

    public Map<String, String> getBuildArgs() {
        return buildArgs;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setGitUrl(String gitUrl) {
        this.gitUrl = gitUrl;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    /**
     * Keeps the caller's map reference without copying it, so later changes to that map show
     * through getBuildArgs.
     */
    public void setBuildArgs(Map<String, String> buildArgs) {
        this.buildArgs = buildArgs;
    }
}
