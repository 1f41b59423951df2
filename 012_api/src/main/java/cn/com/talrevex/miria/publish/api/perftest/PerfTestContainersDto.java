/*
 * Serializable carrier linking a scene id to the pressure-generating servers and the servers under
 * load; Lombok @Data generates the accessors.
 */
package cn.com.talrevex.miria.publish.api.perftest;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class PerfTestContainersDto implements Serializable {
    private static final long serialVersionUID = 4699712907655739223L;

    private Long sceneId;

    private PressureServersDto pressureServersDto;

    /**
     * 被压服务列表
     */
    private List<BearServersDto> bearServers;
}
