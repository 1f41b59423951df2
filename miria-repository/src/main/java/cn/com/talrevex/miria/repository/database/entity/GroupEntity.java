/*
 * Group record with an id and a name, with Lombok getters and setters.
 */
package cn.com.talrevex.miria.repository.database.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * 分组
 */
@Getter
@Setter
public class GroupEntity {
    private Long id;
    private String groupName;
}
