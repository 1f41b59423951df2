/*
 * Maps each build type to the string code it is stored or passed as; getByCode turns such a code
 * back into a constant.
 */
package cn.com.talrevex.miria.api.publish.domain.enums;

public enum BuildTypeEnum {

    JAVA("java"),
    JAVA_WEB("java-web"),
    NODE("node"),
    NODE_ENV("node-env"),
    PYTHON("python"),
    CUSTOMIZE("自定义(手动配置jenkins)"),
    GO("go")
    ;



    private String code;

    BuildTypeEnum(String code) {
        this.code = code;
    }

    /**
     * Scans values() in declaration order and needs an exact, case-sensitive match; an unknown or
     * null code returns null, so callers must check for it.
     */
    public static BuildTypeEnum getByCode(String code) {
        for (BuildTypeEnum buildTypeEnum : BuildTypeEnum.values()) {
            if (buildTypeEnum.getCode().equals(code)) {
                return buildTypeEnum;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }
}
