/*
 * Records one node's name, labels, ready flag, total and requested CPU and memory, and a cache
 * expiry time kept as text.
 */
package cn.com.talrevex.miria.api.center.entity;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The no-argument constructor leaves the four numeric fields at 0.0F. The all-argument constructor
 * assigns whatever is passed, null included.
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class NodeResourceMarket {
    /**
     * 节点名称
     */
    private String nodeName;

    /**
     * 节点标签
     */
    private Map<String, String> labels;

    /**
     * 节点ready 状态
     */
    private Boolean ready;

    /**
     * 节点 cpu核数 8
     */
    private Float allCpu = 0.0F;

    /**
     * 节点已申请 cpu核数 2.82
     */
    private Float requestCpu = 0.0F;

    /**
     * 节点总内存 单位mb
     */
    private Float allMemory = 0.0F;

    /**
     * 节点已申请 内存 单位mb
     */
    private Float requestMemory = 0.0F;

    /**
     * 节点对外的缓存过期时间
     */
    private String expireTime;
}
