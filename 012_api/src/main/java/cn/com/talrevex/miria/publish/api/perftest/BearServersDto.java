/*
 * Lombok @Data generates accessors, equals, hashCode and toString for these five serializable
 * fields.
 */
package cn.com.talrevex.miria.publish.api.perftest;

import lombok.Data;

import java.io.Serializable;

@Data
public class BearServersDto implements Serializable {
    private String serviceId;

    private Integer cpuCore;

    private Integer memory;

    private Integer quantity;

    private String branch;
}
