/*
 * Names the stages of a publish, keyed by lowercase string indexes instead of numbers, and
 * resolves an index string back to its stage.
 */
package cn.com.talrevex.miria.api.enums;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;

/**
 * @Description: 发布状态
 */
public  enum PublishStateEnum implements Serializable {
    AUDIT("audit","审核"),
    INIT("init","创建"),
    BUILDING("building","构建"),
    PUBLISHING("publishing","发布");


    private static Map<String,PublishStateEnum> MAP = Maps.newHashMap();
    static {
        for(PublishStateEnum state:PublishStateEnum.values()){
            MAP.put(state.getStateIndex(),state);
        }
    }



    private String stateIndex;
    private String name;

    private  PublishStateEnum(String stateIndex,String name){
        this.stateIndex = stateIndex;
        this.name = name;
    }

    /**
     * Exact, case-sensitive HashMap match on stateIndex rather than on the constant name:
     * "building" gives BUILDING, while "BUILDING" or null gives null.
     */
    public static PublishStateEnum findByIndex(String stateIndex){
        return MAP.get(stateIndex);
    }

    public String getStateIndex(){
        return stateIndex;
    }

    public String getName() {
        return name;
    }

}
