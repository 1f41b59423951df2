package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.AppUserPower;
import cn.com.talrevex.miria.repository.database.entity.UserEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * The write methods return void, so callers cannot tell how many rows were inserted or deleted.
 */
@Component
public interface AppUserPowerMapper {

    /**
     * 分页查询个人应用，分为业务方和研发
     * @param adminId
     * @param type
     * @return
     */
    List<AppUserPower> queryLeaderApp(@Param("adminId") Long adminId, @Param("type") Integer type);

    /**
     * 根据应用ID，获取应用负责人
     * @param apps
     * @param type
     * @return
     */
    List<AppUserPower> queryOwner(@Param("apps") List<App> apps, @Param("type") Integer type);

    /**
     * 批量插入应用权限
     * @param apps
     * @param adminId
     * @param powerType
     */

	void insertPowerList(@Param("apps")  List<App> apps, @Param("adminId") Long adminId, @Param("powerType") Integer powerType);

	/**
	 * A single unannotated entity argument lets the statement read its properties directly by
	 * name.
	 */
	void insert(AppUserPower appUserPower);

	void deleteByAdminIdAndAppId(AppUserPower appUserPower);

	List<UserEntity> queryOwnerByAppId(@Param("appId") Long appId);

	/**
	 * Bound as id, not editId, so the statement must use the name id.
	 */
	void deleteById(@Param("id") Long editId);

    /**
     * 根据环境id，adminId，和lv 获取用户权限
     * @param adminId
     * @param lv
     * @param envId
     * @return
     */
    List<AppUserPower> findPowerByAdminIdAndRoleAndEnvId(@Param("adminId") Long adminId, @Param("lv") Integer lv, @Param("envId")Long envId);
}
