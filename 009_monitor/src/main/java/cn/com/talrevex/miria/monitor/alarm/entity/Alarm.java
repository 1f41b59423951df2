package cn.com.talrevex.miria.monitor.alarm.entity;

import lombok.Data;

/**
 * 告警对象
 */
@Data
public class Alarm {

    /**
     * 应用名称
     */
    private String appName;
}
