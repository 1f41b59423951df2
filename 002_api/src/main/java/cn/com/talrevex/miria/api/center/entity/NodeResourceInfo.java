/*
 * Carries a node's name, IP, idle CPU and available memory.
 */
package cn.com.talrevex.miria.api.center.entity;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString.
 */
@Data
public class NodeResourceInfo {
    private String nodeName;
    private String ip;
    /**
     * CPU核数
     */
    private Float idleCpu;

    /**
     * 可用内存
     */
    private Integer availableMemory;
}
