/*
 * Lists the roles that relate a user to a group, each with an int code from 0 to 2 and a display
 * name.
 */
package cn.com.talrevex.miria.repository.enums;

/**
 * 用户与组名的关联关系
 */
public enum  GroupUserRelationTypeEnum  {

	MGR(0,"管理员"),
	LEADER(1,"业务线负责人"),
	OWNER(2,"项目负责人"),

	;

	private int code;
	private String TypeName;
	private GroupUserRelationTypeEnum(int code, String typeName) {
		this.code = code;
		TypeName = typeName;
	}

	/**
	 * Linear scan that compares primitive ints; any code outside 0 to 2 returns null.
	 */
	public static GroupUserRelationTypeEnum findByCode(int code){
		for (GroupUserRelationTypeEnum groupUserRelationTypeEnum : GroupUserRelationTypeEnum.values()) {
			if(groupUserRelationTypeEnum.getCode() == code) {
				return groupUserRelationTypeEnum;
			}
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
