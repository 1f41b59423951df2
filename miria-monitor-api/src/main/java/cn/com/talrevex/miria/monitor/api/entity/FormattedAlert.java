/*
 * Serializable, mutable alert record with Lombok accessors and only the implicit no-argument
 * constructor.
 */
package cn.com.talrevex.miria.monitor.api.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 告警统一内部实体
 * ClassName:FormattedAlert
 */
@Getter
@Setter
public class FormattedAlert implements Serializable{
    private String appName;
    /**
     * Primitive, so a new instance holds zero here until it is set.
     */
    private long triggerId;
    private String podName;
    private String value;
    private String metricHash;
    private int state;
    private String ip;
    private String port;
}
