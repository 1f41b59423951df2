/*
 * Fixed set of three relation types, each with an int code and a display name; findByCode turns a
 * stored code back into its constant.
 */
package cn.com.talrevex.miria.publish.api.enums;

public enum GroupUserRelationTypeEnum {
    MGR(0,"管理员"),
    LEADER(1,"业务线负责人"),
    OWNER(2,"项目负责人");
    private int code;
    private String TypeName;

    GroupUserRelationTypeEnum(int code, String typeName){
        this.code = code;
        this.TypeName = typeName;
    }

    /**
     * Scans values() in order and returns null for any code outside 0 to 2; for example,
     * findByCode(3) gives null, so callers must check the result.
     */
    public static GroupUserRelationTypeEnum findByCode(int code){
        for (GroupUserRelationTypeEnum groupUserRelationTypeEnum: values()){
            if(groupUserRelationTypeEnum.getCode() == code) return groupUserRelationTypeEnum;
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public String getTypeName() {
        return TypeName;
    }
}
