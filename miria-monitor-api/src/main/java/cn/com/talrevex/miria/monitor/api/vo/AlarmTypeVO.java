/*
 * Read-only view of an alarm type: a numeric code and a display name, set through the constructor.
 */
package cn.com.talrevex.miria.monitor.api.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;

import java.io.Serializable;

/**
 * 告警类型
 */
@Getter
@AllArgsConstructor
public class AlarmTypeVO implements Serializable {
    private Integer code;
    private String typeName;
}
