/*
 * Extends UserEntity with a hasPower flag and an environment id and name.
 */
package cn.com.talrevex.miria.biz.vo;

import cn.com.talrevex.miria.repository.database.entity.UserEntity;

public class UserVO extends UserEntity {

    private Boolean hasPower;

    private Long envId;

    private String envName;

    public Boolean getHasPower() {
        return hasPower;
    }

    /**
     * Overrides the entity's getter to read this class's own envId field, which stays null until
     * setEnvId here is called.
     */
    @Override
    public Long getEnvId() {
        return envId;
    }

    public String getEnvName() {
        return envName;
    }

    public void setHasPower(Boolean hasPower) {
        this.hasPower = hasPower;
    }

    public void setEnvId(Long envId) {
        this.envId = envId;
    }

    public void setEnvName(String envName) {
        this.envName = envName;
    }
}
