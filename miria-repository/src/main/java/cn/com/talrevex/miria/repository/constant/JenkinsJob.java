/*
 * Six fixed parameter key strings for Jenkins build jobs: branch, tag, app name, Git URL, Harbor
 * URL and Harbor password.
 */
package cn.com.talrevex.miria.repository.constant;

public class JenkinsJob {
    public static final String JENKINS_BUILD_BRANCH = "branch";
    public static final String JENKINS_BUILD_TAG = "tag";
    public static final String JENKINS_BUILD_APPNAME = "appName";
    public static final String JENKINS_BUILD_GITURL = "gitUrl";
    public static final String JENKINS_BUILD_HARBORURL = "harborUrl";
    public static final String JENKINS_BUILD_HARBORPASSWORD = "harborPassword";
}
