/*
 * Maps a row of tb_env describing a deployment environment, with its id taken from an identity
 * column. On construction it tries to fetch the envConfig bean from the application context. When
 * that config is present, it overrides the alias, namespace, audit, fortress, flume, auto-deploy
 * and minimum-instance values the getters return, and the stored fields are used only when no
 * config is set. Setters for name, alias, namespace and description trim their input and pass null
 * through.
 */
package cn.com.talrevex.miria.publish.api.entity;

import cn.com.talrevex.boot.utils.MainApplicationContextHolder;
import cn.com.talrevex.miria.publish.api.constant.EnvConfig;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;

@Table(name = "tb_env")
@Setter
@Getter
public class Env implements Serializable {

    private static final Logger LOG = LoggerFactory.getLogger(Env.class);

    /**
     * Set by the constructor or by setEnvConfig; while non-null it takes precedence over the
     * matching stored field in every overriding getter.
     */
    private EnvConfig envConfig;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    private String alias;

    private String namespace;

    private String description;

    @Column(name = "enable_audit")
    private Boolean enableAudit;

    @Column(name = "enable_fortress")
    private Boolean enableFortress;

    @Column(name = "enable_flume")
    private Boolean enableFlume;

    @Column(name = "enable_auto_deploy")
    private Boolean enableAutoDeploy;

    @Column(name = "min_instance")
    private Integer minInstance;

    @Column(name = "jenkins_id")
    private Long jenkinsId;

    @Column(name = "image_center_id")
    private Long imageCenterId;

    @Column(name = "gmt_create")
    private Date gmtCreate;

    @Column(name = "gmt_modified")
    private Date gmtModified;

    /**
     * A BeansException from the lookup is logged and swallowed, leaving envConfig null so the
     * entity falls back on its own column values.
     */
    public Env() {
        EnvConfig config = null;
        try {
            //从bean容器中获取配置好的环境类
            config = (EnvConfig) MainApplicationContextHolder.getApplicationContext().getBean("envConfig");
        } catch (BeansException e) {
            LOG.info("获取envConfig失败" + e.getMessage());
        }
        if (Objects.nonNull(config)) {
            setEnvConfig(config);
        }
    }


    /**
     * Trims surrounding whitespace, so " prod " becomes "prod"; null stays null.
     */
    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }


    /**
     * Unlike the flag getters, this copies the config's alias into the field, so a value given to
     * setAlias is overwritten on the next read while a config is present.
     */
    public String getAlias() {
        //别名取自环境配置
        if (envConfig != null) {
            alias = envConfig.getAlias();
        }
        return alias;
    }


    public void setAlias(String alias) {
        this.alias = alias == null ? null : alias.trim();
    }


    public String getNamespace() {
        //和别名一样取自环境配置
        if (envConfig != null) {
            namespace = envConfig.getNamespace();
        }
        return namespace;
    }


    public void setNamespace(String namespace) {
        this.namespace = namespace == null ? null : namespace.trim();
    }


    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description == null ? null : description.trim();
    }


    /**
     * Returns the config's flag without storing it; the value passed to setEnableAudit only shows
     * here when envConfig is null.
     */
    public Boolean getEnableAudit() {
        return envConfig == null ? enableAudit : envConfig.getEnableAudit();
    }


    public void setEnableAudit(Boolean enableAudit) {
        this.enableAudit = enableAudit;
    }


    public Boolean getEnableFortress() {
        return envConfig == null ? enableFortress : envConfig.getEnableFortress();
    }


    public void setEnableFortress(Boolean enableFortress) {
        this.enableFortress = enableFortress;
    }


    public Boolean getEnableFlume() {
        return envConfig == null ? enableFlume : envConfig.getEnableFlume();
    }


    public void setEnableFlume(Boolean enableFlume) {
        this.enableFlume = enableFlume;
    }


    public Boolean getEnableAutoDeploy() {
        return envConfig == null ? enableAutoDeploy : envConfig.getEnableAutoDeploy();
    }


    public void setEnableAutoDeploy(Boolean enableAutoDeploy) {
        this.enableAutoDeploy = enableAutoDeploy;
    }


    /**
     * Same precedence as the flags: a configured minimum wins over the column value, which is
     * returned only when there is no config.
     */
    public Integer getMinInstance() {
        return envConfig == null ? minInstance : envConfig.getMinInstance();
    }


    public void setMinInstance(Integer minInstance) {
        this.minInstance = minInstance;
    }

}
