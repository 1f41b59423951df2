/*
 * Maps the three deployment environments to a numeric code, display name, label and namespace. The
 * static block indexes every constant by code, and findByCode looks one up, failing on anything
 * unknown.
 */
package cn.com.talrevex.miria.common.api.enums;

import com.google.common.collect.Maps;

import java.util.Map;

public enum Environment {

    TEST(1L,"测试环境","test","test"),
    PRE(2L,"预发环境","pre","pre"),
    /**
     * The label "prd" and the namespace "prod" differ here, so callers must choose the right
     * getter.
     */
    PRD(3L,"生产环境","prd","prod"),
    ;

    /**
     * Filled once by the static block below from values(), keyed by code, so 1L, 2L and 3L are the
     * only keys.
     */
    private static Map<Long,Environment> MAP = Maps.newHashMap();
    static {
        for(Environment environment:values()){
            MAP.put(environment.getCode(),environment);
        }
    }

    private Long code;
    private String name;
    private String label;
    private String namespace;

    Environment(Long code, String name,String label,String namespace) {
        this.code = code;
        this.name = name;
        this.label = label;
        this.namespace = namespace;
    }

    /**
     * Throws a RuntimeException for a null or unlisted code, because HashMap.containsKey is false
     * for both; e.g. findByCode(3L) returns PRD, while findByCode(4L) throws.
     */
    public static Environment findByCode(Long code){
        if (!MAP.containsKey(code)) throw new RuntimeException("无效的环境Code");
        return MAP.get(code);
    }

    public Long getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getNamespace() {
        return namespace;
    }
}
