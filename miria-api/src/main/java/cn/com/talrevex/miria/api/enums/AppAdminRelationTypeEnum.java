/*
 * Maps each kind of link between an app and an admin to the integer code that getType returns.
 */
package cn.com.talrevex.miria.api.enums;

/**
 * @Description: 应用与管理者的关系类型（tb_app_admin_relation.relation_type）
 */
public enum AppAdminRelationTypeEnum {
    /** 关注 */
    APP_INTEREST(1),
    /** 负责人 */
    APP_OWNER(2);

    private Integer type;

    private AppAdminRelationTypeEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
