/*
 * Enumerates publish outcomes as integer results (-1 for failure, 0 for in progress, 1 for
 * success), each with a display name; findByResult maps a stored result back to its constant
 * through a map built once.
 */
package cn.com.talrevex.miria.publish.api.enums;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;

public enum PublishResultEnum implements Serializable {
    ERROR(-1, "失败"), DOING(0, "发布中"), SUCCESS(1, "成功");

    private Integer stateResult;

    private String name;

    private static Map<Integer, PublishResultEnum> MAP_CACHE = Maps.newHashMap();

    static {
        // Enum constants are constructed before this static block runs, so the map holds every
        // constant.
        for (PublishResultEnum resultEnum : PublishResultEnum.values()) {
            MAP_CACHE.put(resultEnum.getStateResult(), resultEnum);
        }
    }

    PublishResultEnum(Integer stateResult, String name) {
        this.stateResult = stateResult;
        this.name = name;
    }

    public static PublishResultEnum findByResult(Integer stateResult) {
        // A result outside -1..1, such as 2, yields null.
        return MAP_CACHE.get(stateResult);
    }

    public Integer getStateResult() {
        return stateResult;
    }

    public String getName() {
        return name;
    }
}
