/*
 * Permission record tying an app, an environment and an admin together, with an integer powerType,
 * timestamps and the admin's name.
 */
package cn.com.talrevex.miria.repository.database.entity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * App权限
 */
@Getter
@Setter
public class AppUserPower {

    private Long id;
    private Long appId;
    private Long envId;
    private Long adminId;
    private Integer powerType;
    private Date gmtCreate;
    private Date gmtModified;
    private String adminName;
}
