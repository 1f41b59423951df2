package cn.com.talrevex.miria.monitor.alarm.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * 告警对象
 */
@Getter
@Setter
public class Alarm {

    /**
     * 应用名称
     */
    private String appName;
}
