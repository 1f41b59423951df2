/*
 * Holds an app's CPU cores, memory and quantity behind Lombok getters and setters.
 */
package cn.com.talrevex.miria.publish.api.entity;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class AppDeployConfig {

    private String appName;
    private Integer cpuCore;
    private Integer memory;
    private Integer quantity;
}
