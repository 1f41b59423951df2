/*
 * One hosts entry, mapping an ip to a domain name, belonging to an environment id.
 */
package cn.com.talrevex.miria.repository.database.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * 环境的 hosts 配置
 */
@Getter
@Setter
public class HostAliasEntity {
    private Long id;
    private Long envId;
    private String ip;
    private String domainName;
}
