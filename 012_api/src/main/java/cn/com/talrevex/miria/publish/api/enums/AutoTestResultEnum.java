/*
 * Maps the integer state codes of an automated publish test to constants with display labels.
 * Codes are resolved back to constants through a static map that is filled once when the class
 * loads.
 */
package cn.com.talrevex.miria.publish.api.enums;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;

/**
 * 自动化发布测试结果
 *
 */
public enum AutoTestResultEnum implements Serializable {
    NORMAL(1,"正常"),
    PUBLISH(2,"发布中"),
    TEST(3,"测试中"),
    TEST_TIMEOUT(4,"测试超时");


    /**
     * Keyed by stateResult, so findByResult returns null for a code not listed here, such as 0 or
     * 5.
     */
    private static Map<Integer,AutoTestResultEnum> MAP_CACHE = Maps.newHashMap();

    static {
        for(AutoTestResultEnum resultEnum:AutoTestResultEnum.values()){
            MAP_CACHE.put(resultEnum.getStateResult(),resultEnum);
        }
    }

    private  Integer stateResult;

    private String name;

    private AutoTestResultEnum(Integer stateResult, String name) {
        this.stateResult = stateResult;
        this.name = name;
    }

    public static AutoTestResultEnum findByResult(Integer stateResult){
        return MAP_CACHE.get(stateResult);
    }

    public Integer getStateResult() {
        return stateResult;
    }

    public String getName() {
        return name;
    }
}
