/*
 * Extends the Jenkins entity with two display strings, cloud and env, held in plain fields with
 * getters and setters; JenkinsBo.findJenkinsList returns a list of this type.
 */
package cn.com.talrevex.miria.publish.api.vo;

import cn.com.talrevex.miria.publish.api.entity.Jenkins;

public class JenkinsVO extends Jenkins {
    private String cloud;
    private String env;

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getCloud() {
        return this.cloud;
    }

    public String getEnv() {
        return this.env;
    }
}
