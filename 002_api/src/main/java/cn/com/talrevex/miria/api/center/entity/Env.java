/*
 * Holds one row of the tb_env table: an environment's name, alias, namespace, feature switches,
 * minimum instance count and linked ids. The constructor looks up an EnvConfig bean named
 * envConfig. While it is attached, the getters for alias, namespace, the four enable flags and the
 * minimum instance count answer from that config, though the setters still write the fields.
 * String setters trim their input and keep null as null.
 */
package cn.com.talrevex.miria.api.center.entity;

import cn.com.talrevex.boot.utils.MainApplicationContextHolder;
import cn.com.talrevex.miria.api.publish.constant.EnvConfig;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;

@Table(name = "tb_env")
public class Env implements Serializable {

    /**
     * Override source for the config-backed getters. It is null when the bean lookup failed, and
     * those getters then fall back to the entity's own fields.
     */
    private EnvConfig envConfig;

    private static final Logger log = LoggerFactory.getLogger(Env.class);

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * 环境名称,test、pro
     */
    private String name;

    /**
     * 环境别名，测试环境、生产环境
     */
    private String alias;

    /**
     * 命名空间
     */
    private String namespace;

    /**
     * 描述
     */
    private String description;

    /**
     * 是否打开jar包审计
     */
    @Column(name = "enable_audit")
    private Boolean enableAudit;

    /**
     * 是否打开用户堡垒机
     */
    @Column(name = "enable_fortress")
    private Boolean enableFortress;

    /**
     * 是否打开flume-agent
     */
    @Column(name = "enable_flume")
    private Boolean enableFlume;

    /**
     * 是否打开自助发布
     */
    @Column(name = "enable_auto_deploy")
    private Boolean enableAutoDeploy;

    /**
     * 最小实例数
     */
    @Column(name = "min_instance")
    private Integer minInstance;

    /**
     * jenkinsId
     */
    @Column(name = "jenkins_id")
    private Long jenkinsId;

    /**
     * 镜像中心ID
     */
    @Column(name = "image_center_id")
    private Long imageCenterId;

    /**
     * 创建时间
     */
    @Column(name = "gmt_create")
    private Date gmtCreate;

    /**
     * 修改时间
     */
    @Column(name = "gmt_modified")
    private Date gmtModified;

    /**
     * Runs for every instance, including any the persistence layer creates when loading rows, so
     * each one answers from the current EnvConfig bean if it can be found. A BeansException is
     * logged at info level and leaves envConfig null instead of failing construction.
     */
    public Env() {
        EnvConfig bean = null;
        try {
             bean = (EnvConfig)MainApplicationContextHolder.getApplicationContext().getBean("envConfig");
        } catch (BeansException e) {
            log.info("获取envConfig失败"+e.getMessage());
        }
        if (Objects.nonNull(bean)) {
            this.setEnvConfig(bean);
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // For example "  test " is stored as "test", and an all-blank name becomes an empty
        // string, not null.
        this.name = name == null ? null : name.trim();
    }

    public String getAlias() {
        // Unlike the Boolean getters, this copies the config value into the field before returning
        // it. After one call the entity's own alias equals the config's, and any earlier setAlias
        // value is lost.
        if (envConfig != null) {
            this.alias = envConfig.getAlias();
        }
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias == null ? null : alias.trim();
    }

    public String getNamespace() {
        // Same overwrite as getAlias: each read replaces the stored namespace with the config's.
        if (envConfig != null) {
            this.namespace = envConfig.getNamespace();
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

    public Boolean getEnableAudit() {
        // The stored flag is returned only when no config is attached, so while one is present
        // setEnableAudit has no effect on this result. The three flags below and getMinInstance
        // follow the same rule.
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

    public Integer getMinInstance() {
        return envConfig == null ? minInstance : envConfig.getMinInstance();
    }

    public void setMinInstance(Integer minInstance) {
        this.minInstance = minInstance;
    }

    public Long getJenkinsId() {
        return jenkinsId;
    }

    public void setJenkinsId(Long jenkinsId) {
        this.jenkinsId = jenkinsId;
    }

    public Long getImageCenterId() {
        return imageCenterId;
    }

    public void setImageCenterId(Long imageCenterId) {
        this.imageCenterId = imageCenterId;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public EnvConfig getEnvConfig() {
        return envConfig;
    }

    /**
     * Setting null makes the overriding getters return the entity's own fields again; another
     * instance switches them to its values.
     */
    public void setEnvConfig(EnvConfig envConfig) {
        this.envConfig = envConfig;
    }
}
