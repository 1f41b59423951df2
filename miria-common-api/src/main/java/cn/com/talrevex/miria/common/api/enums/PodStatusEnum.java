/*
 * Maps Kubernetes pod phase strings to enum constants with a display name. The static block
 * indexes every constant by its code, and findByCode resolves a phase, falling back to UNKNOWN.
 */
package cn.com.talrevex.miria.common.api.enums;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * pod状态
 *
 */

public enum PodStatusEnum {

    RUNNING("Running", "运行中"),
    PENDING("Pending", "调度中"),
    /**
     * The code "Succeeded" must match the Kubernetes phase exactly, or lookups fall back to
     * UNKNOWN.
     */
    SUCCESSED("Succeeded", "正常退出"),
    FAILED("Failed", "异常退出"),
    UNKNOWN("Unknown", "未知"),
    ;

    /**
     * Keyed by code; built once from values() in the static block below.
     */
    private static Map<String, PodStatusEnum> STATE_MAP = Maps.newHashMap();

    static {
        for (PodStatusEnum status : values()) {
            STATE_MAP.put(status.getCode(), status);
        }
    }

    private String code;
    private String name;

    PodStatusEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    //通过k8s的code查找状态，找不到时返回UNKNOWN
    public static PodStatusEnum findByCode(String code) {
        // The match is case-sensitive, so "running" gives UNKNOWN, and a null code also gives
        // UNKNOWN because null is never a key.
        return STATE_MAP.getOrDefault(code, UNKNOWN);
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
