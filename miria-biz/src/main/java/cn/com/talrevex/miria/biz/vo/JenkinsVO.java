/*
 * Extends the Jenkins entity with cloud and env display strings, both null until set through their
 * setters.
 */
package cn.com.talrevex.miria.biz.vo;

import cn.com.talrevex.miria.repository.database.entity.Jenkins;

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
        return cloud;
    }

    public String getEnv() {
        return env;
    }
}
