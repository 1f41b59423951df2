/*
 * Pairs each deploy type with a numeric code, a display name and an alias. A lookup table is
 * filled once when the enum class loads, and findByCode uses it to turn a code back into its
 * constant.
 */
package cn.com.talrevex.miria.api.enums;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;

/**
 * @Description: 部署类型（生产环境的堡垒部署用传入的分支构建，正式部署沿用堡垒部署最后一次成功发布的镜像）
 */
public enum DeployTypeEnum implements Serializable {
    NORMAL(0, "正式", "normal"),
    FORTRESS(1, "堡垒", "fortress");


    /**
     * Keyed by code. findByCode returns null for any code not listed, such as 2, because
     * HashMap.get finds no entry for it.
     */
    private static Map<Integer, DeployTypeEnum> MAP = Maps.newHashMap();
    static {
        for (DeployTypeEnum deployType : DeployTypeEnum.values()) {
            MAP.put(deployType.getCode(), deployType);
        }
    }


    private Integer code;
    private String typeName;
    private String alias;

    private DeployTypeEnum(Integer code, String typeName, String alias) {
        this.code = code;
        this.typeName = typeName;
        this.alias = alias;
    }

    public static DeployTypeEnum findByCode(Integer code) {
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
