package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.UserEntity;

import java.util.List;

@AdvancedFeignClient
public interface UserService {
    /**
     * 分页查找用户
     * @param pageNo
     * @param pageSize
     * @return
     */
    List<UserEntity> queryUserList(int pageNo, int pageSize);

    /**
     * 统计用户数量
     * @return
     */
    int queryUserCount();

    /**
     * 根据name查找用户
     * @param name
     * @return
     */
    List<UserEntity> queryUserByName(String name);

    /**
     * 用户不存在就插入, 存在就更新
     * @param user
     */
    void saveOrUpdate(UserEntity user);

    List<UserEntity> queryUserByIds(List<Long> ids);

    UserEntity queryUserByAdminId(Long adminId);
}
