/*
 * Defines container states, each with an integer code, a display name and an alias, and resolves a
 * code back to its constant through a static map filled once when the class loads.
 */
package cn.com.talrevex.miria.api.publish.perftest;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * 容器状态
 */
public enum ContainerStatusEnum {

    INIT(0, "启动中", "init"),
    SUCCESS(1, "成功", "success"),
    FAIL(2, "失败", "fail"),;
    private Integer code;
    private String typeName;
    private String alias;

    ContainerStatusEnum(Integer code, String typeName, String alias) {
        this.code = code;
        this.typeName = typeName;
        this.alias = alias;
    }

    private static final Map<Integer, ContainerStatusEnum> MAP;

    static {
        // Codes must stay unique, since a repeated code would let the later constant overwrite the
        // earlier one here.
        MAP = Maps.newHashMapWithExpectedSize(3);
        for (ContainerStatusEnum containerStatus : ContainerStatusEnum.values()) {
            MAP.put(containerStatus.getCode(), containerStatus);
        }
    }

    /**
     * Returns null for any code other than 0, 1 or 2, including null.
     */
    public static ContainerStatusEnum getByCode(Integer code) {
        return MAP.get(code);
    }

    public Integer getCode() {
        return code;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getAlias() {
        return alias;
    }
}
