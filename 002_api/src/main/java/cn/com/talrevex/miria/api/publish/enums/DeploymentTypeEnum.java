/*
 * Enumerates deployment types, each with an integer code, a display name and an English
 * description. A static block runs once after the constants exist and indexes them by code, so
 * findByCode is a single map lookup instead of a scan.
 */
package cn.com.talrevex.miria.api.publish.enums;

import com.google.common.collect.Maps;

import java.util.Map;

public enum DeploymentTypeEnum {
    CONTAINER(0,"容器","CONTAINER"),
    VM(1,"VM","VM"),
    CONTAINER_VM(2,"容器/VM","CONTAINER/VM");

    /**
     * Filled only by the static block and then only read; the codes 0, 1 and 2 are unique, so no
     * entry overwrites another.
     */
    private static Map<Integer, DeploymentTypeEnum> MAP = Maps.newHashMap();

    static {
        for (DeploymentTypeEnum deploymentTypeEnum : DeploymentTypeEnum.values()) {
            MAP.put(deploymentTypeEnum.getCode(), deploymentTypeEnum);
        }
    }

    DeploymentTypeEnum(Integer code, String name, String description) {
        this.code = code;
        this.name = name;
        this.description = description;
    }

    private Integer code;
    private String name;
    private String description;

    /**
     * A code outside 0–2, or null, finds no entry and returns null; for example, findByCode(3)
     * gives null.
     */
    public static DeploymentTypeEnum findByCode(Integer state){
        return MAP.get(state);
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
