/*
 * Extends ConfigMapEntity with four name strings and a list of Pair values; every accessor stores
 * or returns its field as given, with no checks or conversion.
 */
package cn.com.talrevex.miria.publish.api.vo;

import cn.com.talrevex.miria.publish.api.entity.ConfigMapEntity;

import java.util.List;

public class ConfigMapEntityVO extends ConfigMapEntity {

    /**
     * Each name field stays null until its setter is called.
     */
    private String envName;

    private String configTypeName;

    private String appName;

    private String exclusiveName;

    /**
     * The list reference is kept and returned as is, so changes made through getPairs, or to the
     * list passed to setPairs, show in this object.
     */
    private List<Pair> pairs;

    public void setEnvName(String envName) {
        this.envName = envName;
    }

    public void setConfigTypeName(String configTypeName) {
        this.configTypeName = configTypeName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setExclusiveName(String exclusiveName) {
        this.exclusiveName = exclusiveName;
    }

    public void setPairs(List<Pair> pairs) {
        this.pairs = pairs;
    }

    public String getEnvName() {
        return this.envName;
    }

    public String getConfigTypeName() {
        return this.configTypeName;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getExclusiveName() {
        return this.exclusiveName;
    }

    public List<Pair> getPairs() {
        return this.pairs;
    }
}
