/*
 * Image registry record per cloud and environment, holding url, user and password. As a
 * PasswordEntity, EncryptionUtil.decrypt and batchDecrypt can replace its stored cipher text with
 * plain text in place.
 */
package cn.com.talrevex.miria.repository.database.entity;

import cn.com.talrevex.miria.repository.database.PasswordEntity;
import lombok.Getter;
import lombok.Setter;

/**
 * 镜像中心，同一云的同一环境只有一个，密码加密存储
 */
@Getter
@Setter
public class ImageCenter implements PasswordEntity {
    private Long id;
    private String name;
    private Long cloudId;           //云的id
    private Long envId;             //环境
    private String url;
    private String user;
    private String password;
    private String description;
}
