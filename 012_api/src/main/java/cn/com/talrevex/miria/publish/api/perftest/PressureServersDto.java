/*
 * Serializable spec for pressure-generating containers: CPU cores, memory, instance count and host
 * endpoints, with Lombok-generated accessors.
 */
package cn.com.talrevex.miria.publish.api.perftest;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class PressureServersDto implements Serializable {

    private Integer cpuCore;

    private Integer memory;

    private Integer quantity;

    /**
     * 容器Host (ip1:32811,ip2:32812)
     */
    private List<PerfTestHostDto> hosts;
}
