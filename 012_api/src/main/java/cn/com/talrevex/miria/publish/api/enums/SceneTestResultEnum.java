/*
 * Enumerates the result states of a scene publish test, each with an integer code and a label, and
 * resolves a code to its constant through a lookup map filled at class load.
 */
package cn.com.talrevex.miria.publish.api.enums;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;

/**
 * 场景发布测试结果
 *
 */
public enum SceneTestResultEnum implements Serializable {
    DOING(0,"发布中"),
    SUCCESS(1,"成功"),
    ERROR(2,"失败"),
    RELEASE(3,"销毁");

    private static Map<Integer, SceneTestResultEnum> MAP_CACHE = Maps.newHashMap();

    static {
        // ERROR is 2 here but -1 in PublishResultEnum, so a stored code must be resolved with the
        // enum it came from.
        for(SceneTestResultEnum resultEnum: SceneTestResultEnum.values()){
            MAP_CACHE.put(resultEnum.getStateResult(),resultEnum);
        }
    }

    private Integer stateResult;

    private String name;

    private SceneTestResultEnum(Integer stateResult, String name) {
        this.stateResult = stateResult;
        this.name = name;
    }

    public static SceneTestResultEnum findByResult(Integer stateResult){
        return MAP_CACHE.get(stateResult);
    }

    public Integer getStateResult() {
        return stateResult;
    }

    public String getName() {
        return name;
    }
}
