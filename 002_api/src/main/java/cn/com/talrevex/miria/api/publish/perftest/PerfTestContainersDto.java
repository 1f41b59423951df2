/*
 * Bundles a performance test scene's container request: one pressure-server group and a list of
 * BearServersDto entries. Lombok's @Data generates accessors, equals, hashCode and toString for
 * all three fields.
 */
package cn.com.talrevex.miria.api.publish.perftest;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class PerfTestContainersDto implements Serializable {
    private static final long serialVersionUID = 4699712907655739223L;
    private Long sceneId;
    private PressureServersDto pressureServers;
    private List<BearServersDto> bearServersList;

    public PerfTestContainersDto() {
    }

    public PerfTestContainersDto(Long sceneId, PressureServersDto pressureServers, List<BearServersDto> bearServersList) {
        this.sceneId = sceneId;
        this.pressureServers = pressureServers;
        this.bearServersList = bearServersList;
    }
}
