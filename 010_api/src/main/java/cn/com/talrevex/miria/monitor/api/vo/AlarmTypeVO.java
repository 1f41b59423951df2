package cn.com.talrevex.miria.monitor.api.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.io.Serializable;

/**
 * 告警类型
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class AlarmTypeVO implements Serializable {
    private Integer code;
    private String typeName;
}
