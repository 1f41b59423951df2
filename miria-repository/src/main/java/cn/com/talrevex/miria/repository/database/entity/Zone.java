/*
 * Availability zone record: an id, a name and the id of its cloud.
 */
package cn.com.talrevex.miria.repository.database.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * 可用区
 */
@Getter
@Setter
public class Zone {
    private Long id;
    private String name;
    private Long cloudId;           //云的id
}
