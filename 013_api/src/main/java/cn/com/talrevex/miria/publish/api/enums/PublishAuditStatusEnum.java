/*
 * Enumerates publish audit statuses, each pairing an integer code with a Chinese display name, and
 * turns a stored code back into its constant through a map filled once when the enum class
 * initializes.
 */
package cn.com.talrevex.miria.publish.api.enums;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * 发布审核状态
 */
public enum PublishAuditStatusEnum {

    AUDIT(1, "待审核"), PASS(2, "通过"), NOT_PASS(3, "驳回"), GIVE_UP(4,"废弃");

    private Integer code;

    private String name;

    private static Map<Integer, PublishAuditStatusEnum> MAP_CACHE = Maps.newHashMap();

    static {
        for (PublishAuditStatusEnum resultEnum : PublishAuditStatusEnum.values()) {
            MAP_CACHE.put(resultEnum.getCode(), resultEnum);
        }
    }

    PublishAuditStatusEnum(Integer code, String name){
        this.code = code;
        this.name = name;
    }

    public static PublishAuditStatusEnum findByCode(Integer code) {
        // Returns null for a null or unknown code, such as 5, rather than throwing.
        return MAP_CACHE.get(code);
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
