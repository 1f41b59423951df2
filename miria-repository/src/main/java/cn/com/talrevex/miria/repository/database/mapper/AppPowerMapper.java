package cn.com.talrevex.miria.repository.database.mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * Power is keyed by admin, environment and app; the batch methods apply one admin and environment
 * to a list of app ids. hasPower returns a boxed Long, so check it for null before unboxing.
 */
@Repository
public interface AppPowerMapper {
    /**
     * 判断用户是否有应用权限
     * @param adminId
     * @param envId
     * @param appId
     * @return
     */
    Long hasPower(@Param("adminId") Long adminId, @Param("envId") Long envId, @Param("appId") Long appId);
    /**
     * 查询用户拥有的权限
     * @param adminId
     * @param envId
     * @return
     */
    List<Long> getHasPowerAppIds(@Param("adminId") Long adminId, @Param("envId") Long envId);
    /**
     * 批量赋权
     * @param adminId
     * @param envId
     * @param appIds
     * @return
     */
    int insertPower(@Param("adminId") Long adminId, @Param("envId") Long envId, @Param("appIds") List<Long> appIds);
    /**
     * 批量解除权限
     * @param adminId
     * @param envId
     * @param appIds
     * @return
     */
    int delPower(@Param("adminId") Long adminId, @Param("envId") Long envId, @Param("appIds") List<Long> appIds);
    /**
     * 根据应用id 清除应用权限
     * @param appId
     * @return
     */
    int cleanAppPower(@Param("appId") Long appId);
}
