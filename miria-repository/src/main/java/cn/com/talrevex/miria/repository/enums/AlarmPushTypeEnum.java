/*
 * Lists the channels an alarm can be pushed to, each with a numeric code, a display name and a
 * lowercase key that lookups match on.
 */
package cn.com.talrevex.miria.repository.enums;

import java.util.Objects;

/**
 * 推送消息类型
 */
public enum AlarmPushTypeEnum {

    DINGDING(1,"钉钉","dingding"),
    EMAIL(2,"邮箱","email"),
    TELEPHONE(3,"手机","telephone");

    private Integer code;

    private String typeName;

    private String type;

    AlarmPushTypeEnum(Integer code, String typeName, String type) {
        this.code = code;
        this.typeName = typeName;
        this.type = type;
    }

    /**
     * Linear scan that returns the constant whose key equals type exactly: "email" gives EMAIL,
     * while "Email", an unknown key or null gives null.
     */
    public  AlarmPushTypeEnum findByType(String type){
        for (AlarmPushTypeEnum alarmPushTypeEnum : AlarmPushTypeEnum.values()) {
            if(Objects.equals(type,alarmPushTypeEnum.getType())){
                return alarmPushTypeEnum;
            }
        }
        return null;
    }


    public Integer getCode() {
        return code;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getType() {
        return type;
    }
}
