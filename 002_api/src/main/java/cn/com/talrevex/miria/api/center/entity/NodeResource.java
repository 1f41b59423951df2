/*
 * Holds one host's name, addresses, instance id, region, OS and configuration text, together with
 * the Container entries listed for it.
 */
package cn.com.talrevex.miria.api.center.entity;

import java.util.List;

import lombok.Data;

@Data
public class NodeResource {
    private String hostname;
    private String internal_ip;
    private String outer_ip;
    private String instance_id;
    private String region;
    private String os;
    private String conf;

    private List<Container> containers;
}
