/*
 * Drop-down option record holding a namespace value, with Lombok accessors.
 */
package cn.com.talrevex.miria.repository.database.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * 下拉框配置
 */
@Getter
@Setter
public class DropDownConfigEntity {
    private Long id;
    private String namespace;
}
