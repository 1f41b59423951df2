/*
 * Links an app id to an admin id with an integer relationType; Lombok generates only getters and
 * setters.
 */
package cn.com.talrevex.miria.repository.database.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * App与管理员的关系
 */
@Setter
@Getter
public class AppAdminRelationEntity {
    private Long id;
    private Long appId;
    private Long adminId;
    private Integer relationType;
}
