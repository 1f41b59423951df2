/*
 * MyBatis mapper for users: a paged listing with a total count, lookups by name, admin id or a
 * list of admin ids, insert, a power-level update, and a search by group id and power level.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.UserEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * User
 */
@Component
public interface UserMapper {
    List<UserEntity> queryUserList(@Param("pageIndex") int pageIndex, @Param("pageSize") int pageSize);

    /**
     * Gives the total row count, to pair with queryUserList when building pages.
     */
    int queryUserCount();

    List<UserEntity> queryUserByName(@Param("userName") String userName);

    void insert(UserEntity user);

    void updatePowerLv(UserEntity user);

    List<UserEntity> queryUserByGroupIdAndPowerLv(@Param("groupId")Long groupId,@Param("lv")int lv);

    UserEntity queryUserByAdminId(@Param("adminId")Long adminId);

    List<UserEntity> queryUserByAdminIds(@Param("adminIds")List<Long> adminIds);
}
