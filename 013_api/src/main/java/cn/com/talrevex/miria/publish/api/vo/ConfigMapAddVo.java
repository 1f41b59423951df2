/*
 * Carries a config map entity together with a list of key/value pairs, and flattens those pairs
 * into a map for callers that look values up by key.
 */
package cn.com.talrevex.miria.publish.api.vo;

import cn.com.talrevex.miria.publish.api.entity.ConfigMapEntity;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public class ConfigMapAddVo {


    private ConfigMapEntity configMap;


    private List<Pair> pairs;


    /**
     * Builds a new HashMap on each call, returning it empty when pairs is null; on a duplicate key
     * the later pair wins, so [(a,1),(a,2)] gives {a=2}.
     */
    public Map<String,String> getPairsMap(){
        Map<String,String> pairsMap = Maps.newHashMap();
        if (pairs == null) {
            return pairsMap;
        }
        pairs.forEach(item -> {
            pairsMap.put(item.getKey(), item.getValue());
        });
        return pairsMap;
    }

    public ConfigMapEntity getConfigMap() {
        return configMap;
    }

    public List<Pair> getPairs() {
        return pairs;
    }

    public void setConfigMap(ConfigMapEntity configMap) {
        this.configMap = configMap;
    }

    public void setPairs(List<Pair> pairs) {
        this.pairs = pairs;
    }



}
