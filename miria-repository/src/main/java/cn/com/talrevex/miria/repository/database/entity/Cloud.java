/*
 * Cloud platform row: an id and a name, with Lombok getters and setters.
 */
package cn.com.talrevex.miria.repository.database.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * 云平台
 */
@Getter
@Setter
public class Cloud {
    private Long id;
    private String name;
}
