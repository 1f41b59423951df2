/*
 * Three container startup states, each carrying a numeric code, a Chinese label and an English
 * alias, all read through getters.
 */
package cn.com.talrevex.miria.publish.api.perftest;

public enum ContainerStatusEnum {
    INIT(0, "启动中", "init"),
    SUCCESS(1, "成功", "success"),
    FAIL(2, "失败", "fail");

    /**
     * Codes run 0 to 2 in declaration order, matching ordinal(), though nothing enforces that.
     */
    private Integer code;
    private String typeName;
    private String alias;

    ContainerStatusEnum(Integer code, String typeName, String alias) {
        this.code = code;
        this.typeName = typeName;
        this.alias = alias;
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
