/*
 * Read-only view of an alarm push type: a numeric code, a type key and a display name, set through
 * the constructor.
 */
package cn.com.talrevex.miria.monitor.api.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;

import java.io.Serializable;

/**
 * 告警推送方式
 */
@Getter
@AllArgsConstructor
public class AlarmPushTypeVO implements Serializable {
    private Integer code;
    private String type;
    private String typeName;
}
