/*
 * Describes one stored configuration entry tied to an environment and an app, with type, default
 * flag, owning object id, mount path and timestamps; Lombok generates getters, setters and
 * toString, so equals stays identity-based.
 */
package cn.com.talrevex.miria.publish.api.entity;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

@Setter
@Getter
@ToString
public class ConfigMapEntity implements Serializable {

    /**
     * Boxed so the entry can have no id until one is assigned.
     */
    private Long id;

    /**
     * 配置名
     */
    private String configName;

    /**
     * 配置的类型
     */
    private Long configType;

    /**
     * 环境id
     */
    private Long envId;

    /**
     * 应用id
     */
    private Long appId;

    /**
     * 是否为默认配置
     */
    private Long isDefault;

    /**
     * 归属于某一个对象(checklist)
     */
    private Long exclusiveId;

    /**
     * 挂载路径
     */
    private String mountPath;

    /**
     * 描述
     */
    private String description;

    /**
     * 创建时间
     */
    private Date gmtCreate;

    /**
     * 修改时间
     */
    private Date gmtModified;

}
