/*
 * Maps pod phase strings such as "Running" to constants, each with a Chinese display name, and
 * finds the constant for a given phase code.
 */
package cn.com.talrevex.miria.repository.kubernetes.enums;

import com.google.common.collect.Maps;

import java.util.Map;

public enum PodStatusEnum {

    RUNNING("Running", "运行中"),
    PENDING("Pending", "调度中"),
    SUCCESSED("Succeeded", "正常退出"),
    FAILED("Failed", "异常退出"),
    UNKNOWN("Unknown", "未知"),
    ;

    /**
     * Filled once in the static block, keyed by code, e.g. "Failed" maps to FAILED.
     */
    private static Map<String, PodStatusEnum> STATE_MAP = Maps.newHashMap();

    static {
        for (PodStatusEnum status : PodStatusEnum.values()) {
            STATE_MAP.put(status.getCode(), status);
        }
    }

    PodStatusEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    private String code;

    private String name;

    public static PodStatusEnum findByCode(String code) {
        // Any code not in the map, including null or a different case such as "running", gives
        // UNKNOWN rather than null.
        return STATE_MAP.getOrDefault(code, UNKNOWN);
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
