/*
 * Links a group id to an admin id, with a relation type code from GroupUserRelationTypeEnum.
 */
package cn.com.talrevex.miria.repository.database.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * 分组与用户的关系
 */
@Getter
@Setter
public class GroupUserRelationEntity {
    private Long id;
    private Long groupId;
    private Long adminId;
    private Integer relationType;   //GroupUserRelationTypeEnum
}
