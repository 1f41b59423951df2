/*
 * Serializable holder for an Aliyun log alarm: app name, log project and alert condition.
 */
package cn.com.talrevex.miria.monitor.api.entity;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * 阿里云日志告警
 */
@Getter
@Setter
public class AliYunLogAlarm implements Serializable {
    private String appName;
    private String project;
    private String condition;
}
