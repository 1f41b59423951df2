/*
 * User view combining admin id, name, email, a power level code (GroupUserRelationTypeEnum) with
 * its name, group id and name, and the environment the user is responsible for.
 */
package cn.com.talrevex.miria.repository.database.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * 用户
 */
@Getter
@Setter
public class UserEntity {
    private Long id;
    private Long adminId;
    private String userName;
    private String email;
    private Integer powerLv;        //GroupUserRelationTypeEnum
    private String powerName;
    private Long groupId;
    private String groupName;
    private Long envId;             //负责人所在环境
}
