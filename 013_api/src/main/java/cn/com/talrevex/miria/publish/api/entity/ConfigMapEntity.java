/*
 * Represents a configuration file attached to an application in an environment: its name, type,
 * mount path and description, plus its creation and modification times. It is a plain mutable
 * holder; the setters store values as given, the getters return them, and no field is checked
 * here. The flag and exclusivity codes described on the fields are plain Long values, so any rule
 * about them has to be applied by the caller.
 */
package cn.com.talrevex.miria.publish.api.entity;

import java.util.Date;

/**
 *  配置文件实体类
 */
public class ConfigMapEntity {

    /**
     * id stays null until it is assigned; the class does not generate it.
     */
    private Long id;

    /**
     * 配置文件名称
     */
    private String configName;

    /**
     *  配置文件类型
     */
    private Long configType;

    /**
     *  环境id，1：线上
     */
    private Long envId;

    /**
     * app Id
     */
    private Long appId;

    /**
     * 是否默认挂载:1是,0否
     */
    private Long isDefault;

    /**
     *  排他性id:0与1与2互斥   ,3或4与5与6互斥
     */
    private Long exclusiveId;
    /**
     * 挂载路径
     */
    private String mountPath;

    /**
     * 配置文件描述
     */
    private String description;

    /**
     * gmtCreate and gmtModified change only through their setters; nothing here stamps the current
     * time.
     */
    private Date gmtCreate;

    private Date gmtModified;


    public Long getId() {
        return id;
    }

    public String getConfigName() {
        return configName;
    }

    public Long getConfigType() {
        return configType;
    }

    public Long getEnvId() {
        return envId;
    }

    public Long getAppId() {
        return appId;
    }

    public Long getIsDefault() {
        return isDefault;
    }

    public Long getExclusiveId() {
        return exclusiveId;
    }

    public String getMountPath() {
        return mountPath;
    }

    public String getDescription() {
        return description;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }


    public void setId(Long id) {
        this.id = id;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setConfigType(Long configType) {
        this.configType = configType;
    }

    public void setEnvId(Long envId) {
        this.envId = envId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    /**
     * Accepts any Long, including null or values other than 1 and 0.
     */
    public void setIsDefault(Long isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Stores the code without checking it against the mutual-exclusion groups listed on the field.
     */
    public void setExclusiveId(Long exclusiveId) {
        this.exclusiveId = exclusiveId;
    }

    public void setMountPath(String mountPath) {
        this.mountPath = mountPath;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that object show through
     * getGmtCreate.
     */
    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    @Override
    public String toString() {
        // Prints the two timestamps with Date.toString and prints null for fields that are unset.
        return "ConfigMapEntity(id=" + this.getId() + ", configName=" + this.getConfigName() + ", configType=" + this.getConfigType() + ", envId=" + this.getEnvId() + ", appId=" + this.getAppId() + ", isDefault=" + this.getIsDefault() + ", exclusiveId=" + this.getExclusiveId() + ", mountPath=" + this.getMountPath() + ", description=" + this.getDescription() + ", gmtCreate=" + this.getGmtCreate() + ", gmtModified=" + this.getGmtModified() + ")";
    }
}
