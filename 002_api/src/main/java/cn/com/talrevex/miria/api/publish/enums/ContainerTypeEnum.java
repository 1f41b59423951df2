/*
 * Enumerates container types, each pairing a display name with a string code, and resolves a code
 * back to its constant.
 */
package cn.com.talrevex.miria.api.publish.enums;

/**
 * 容器类型
 **/
public enum ContainerTypeEnum {
    NORMAL("普通发布","normal"),
    FORTRESS("灰度","fortress"),
    URGENT_PUBLISH("紧急发布","urgentPublish"),
    ROLLBACK("回滚","rollback"),
    URGENT_ROLLBACK("紧急回滚","urgentRollback"),
    PRESSURE("压测","pressure"),
    FLOW_REPLAY("引流回归","container-start-1"),
    SCENE_TEST("多场景","scene-test"),
    PIPELINE("流水线","pipeline-scene"),
    ;

    private String name;

    /**
     * Lookup key for getByDesc; the nine codes are all distinct, so at most one constant matches.
     */
    private String desc;

    ContainerTypeEnum(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Scans the constants in declaration order and compares codes with a case-sensitive equals; an
     * unknown or null code returns null rather than throwing.
     */
    public static ContainerTypeEnum getByDesc(String desc){
        for (ContainerTypeEnum value : ContainerTypeEnum.values()) {
            if (value.getDesc().equals(desc)){
                return value;
            }
        }
        return null;
    }
}
