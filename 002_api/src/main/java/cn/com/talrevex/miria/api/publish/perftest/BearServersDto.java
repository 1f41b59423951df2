/*
 * Holds the resource request for one service in a performance test: CPU cores, memory, instance
 * count, and the branch and commit it is tied to.
 */
package cn.com.talrevex.miria.api.publish.perftest;

import lombok.Data;

import java.io.Serializable;

@Data
public class BearServersDto implements Serializable {
    /**
     * A fixed serialization id keeps serialized instances readable after this class is recompiled.
     */
    private static final long serialVersionUID = 1420964503836083663L;
    private String serviceId;
    private Integer cpuCore;
    private Integer memory;
    private Integer quantity;
    private String branch;
    private String commitId;

    public BearServersDto() {
    }

    public BearServersDto(String serviceId, Integer cpuCore, Integer memory, Integer quantity, String branch, String commitId) {
        this.serviceId = serviceId;
        this.cpuCore = cpuCore;
        this.memory = memory;
        this.quantity = quantity;
        this.branch = branch;
        this.commitId = commitId;
    }
}
