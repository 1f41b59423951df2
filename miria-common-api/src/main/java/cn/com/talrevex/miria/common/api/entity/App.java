/*
 * Maps a tb_app row with just its database-generated id and its name; the monitor alarm task looks
 * apps up by that name.
 */
package cn.com.talrevex.miria.common.api.entity;

import lombok.Getter;
import lombok.Setter;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 应用
 */
@Getter
@Setter
@Table(name = "tb_app")
public class App {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String name;
}
