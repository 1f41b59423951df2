/*
 * Usage snapshot for one container, keyed by IP. Each metric is a boxed Integer, so a value that
 * was never set stays null rather than zero.
 */
package cn.com.talrevex.miria.monitor.api.entity;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * The all-args constructor is package-private, so code outside this package has to create
 * instances through the public builder.
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Getter
@Setter
@Builder
public class ContainerRealTimeQuota {

    /**
     * 容器IP
     */
    private String ip;

    /**
     * 单位 %
     */
    private Integer cpuUsage;

    /**
     * 负载
     */
    private Integer load;

    /**
     * 字节数
     */
    private Integer incomingNetwork;

    /**
     * 字节数
     */
    private Integer outgoingNetwork;

    /**
     * 单位 %
     */
    private Integer memoryUsage;

    /**
     * 单位 %
     */
    private Integer cpuIoWait;

    /**
     * 单位 %
     */
    private Integer diskSpace;

}
