/*
 * Search object that adds a config name, with a plain getter and setter, to what BaseSo holds.
 */
package cn.com.talrevex.miria.api.publish.so;

public class ConfigMapSo extends BaseSo {

    private String configName;

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public String getConfigName(){
        return this.configName;
    }

}
