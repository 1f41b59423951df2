/*
 * Describes the pressure-server group inside PerfTestContainersDto: per-instance CPU cores and
 * memory, an instance count, and a list of PerfTestHostDto hosts, with Lombok-generated accessors.
 */
package cn.com.talrevex.miria.api.publish.perftest;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class PressureServersDto implements Serializable {
    private static final long serialVersionUID = 4091951708804093172L;
    private Integer cpuCore;
    private Integer memory;
    private Integer quantity;
    private List<PerfTestHostDto> hosts;

    public PressureServersDto() {
    }

    public PressureServersDto(Integer cpuCore, Integer memory, Integer quantity, List<PerfTestHostDto> hosts) {
        this.cpuCore = cpuCore;
        this.memory = memory;
        this.quantity = quantity;
        this.hosts = hosts;
    }
}
