/*
 * Kubeconfig text stored with an id and the md5 of that text, with Lombok accessors.
 */
package cn.com.talrevex.miria.repository.database.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * k8s证书
 */
@Getter
@Setter
public class Credentials {
    private Long id;
    private String config;          //kubeconfig 文本
    private String md5;             //config 的md5
}
