/*
 * Fixed set of container types, each pairing a Chinese display label with a lowercase identifier
 * string, both exposed through getters.
 */
package cn.com.talrevex.miria.publish.api.enums;

public enum ContainerTypeEnum {
    NORMAL("正式","normal"),
    FORTRESS("灰度","fortress"),
    PRESSURE("压测","pressure"),
    /**
     * Unlike the other constants, its identifier does not follow the constant name, so code
     * matching on desc must use container-start-1.
     */
    FLOW_REPLAY("引流回归","container-start-1"),
    SCENE_TEST("多场景","scene-test");

    private String name;
    private String desc;

    private ContainerTypeEnum(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
