/*
 * Holds a ConfigMapEntity together with a list of key/value pairs, and can flatten those pairs
 * into a map.
 */
package cn.com.talrevex.miria.api.publish.vo;

import cn.com.talrevex.miria.api.center.entity.ConfigMapEntity;

import com.google.common.collect.Maps;
import lombok.Data;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Data
@ToString
public class ConfigMapAddVo implements Serializable {


    private ConfigMapEntity configMap;
    private List<Pair> pairs;



    /**
     * Builds a new HashMap on each call. If pairs is null, the map comes back empty, and when two
     * pairs share a key, the later one wins.
     */
    public Map<String ,String> getPairsMap(){
        Map<String ,String> pairsMap = Maps.newHashMap();
        if (pairs == null) {
            return pairsMap;
        }
        pairs.forEach(pair -> {
            pairsMap.put(pair.getKey(),pair.getValue());
        });
    return pairsMap;
    }

}
