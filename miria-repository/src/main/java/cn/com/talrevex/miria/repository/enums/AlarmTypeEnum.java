/*
 * Defines the two alarm kinds, each with a numeric code, a short key and a display name. Two
 * lookups resolve a code: one through a code-to-name map built at class load, and one by a linear
 * search that returns the constant itself.
 */
package cn.com.talrevex.miria.repository.enums;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 报警类型枚举
 */
public enum AlarmTypeEnum {

    MONITOR(1,"monitor","监控报警"),
    LOG(2,"log","日志报警");

    private Integer code;

    private String type;

    private String typeName;

    private static final Map<Integer,String> MAP = new HashMap<>();

    static {
        for(AlarmTypeEnum alarmTypeEnum : values()) {
            MAP.put(alarmTypeEnum.getCode(),alarmTypeEnum.getTypeName());
        }
    }

    AlarmTypeEnum(Integer code, String type, String typeName) {
        this.code = code;
        this.type = type;
        this.typeName = typeName;
    }

    public static String findNameById(int code){
        // The int is boxed to Integer, and any code without an entry, such as 3, returns null.
        return MAP.get(code);
    }

    public static AlarmTypeEnum findById(Integer code){
        for (AlarmTypeEnum alarmTypeEnum : values()) {
            // Objects.equals accepts a null code, which matches no constant and so ends in null.
            if(Objects.equals(code,alarmTypeEnum.getCode())){
                return alarmTypeEnum;
            }
        }
        return null;
    }

    public Integer getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

}
