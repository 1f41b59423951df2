package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.GroupEntity;
import cn.com.talrevex.miria.publish.api.params.GroupUser;
import cn.com.talrevex.miria.publish.api.vo.UserGroupAppPowerVO;
import cn.com.talrevex.miria.publish.api.vo.UserVO;

import java.util.List;
import java.util.Map;

@AdvancedFeignClient
public interface PowerMgrService {

    /**
     * 添加权限分组
     * @param groupName
     */
    void addGroup(String groupName);

    /**
     * 获取所有分组的组长
     * @return
     */
    List<GroupUser> queryGroupLeader();

    /**
     * 根据分组ID删除分组
     * @param groupId
     */
    void deleteGroupById(String groupId);

    /**
     * 加载用户权限列表
     * @param groupId
     * @param userId
     * @return
     */
    List<UserGroupAppPowerVO> loadUserGroupApp(Long groupId, Long userId);

    /**
     * 获取所有权限分组信息
     * @return
     */
    List<GroupEntity> loadGroup();

    /**
     * 加载不同角色信息
     * @return
     */
    List<Map> loadRole();

    /**
     * 加载owner同一分组下的应用列表
     * @param adminId
     * @return
     */
    List<UserGroupAppPowerVO> loadAppListByAdminId(Long adminId);

    /**
     * 加载应用责任人列表
     * @param appId
     * @return
     */
    List<UserVO> loadOwnerList(Long appId);

    /**
     * 查找user
     * @param name
     * @return
     */
    List<UserVO> searchByName(String name);

    /**
     * 添加责任人
     * @param appId
     * @param list
     */
    void addOwner(Long appId, List<UserVO> list);

    /**
     * 更新 owner 权限
     * @param appId
     * @param list
     */
    void updateOwner(Long appId, List<UserVO> list);

    /**
     * 删除 owner 权限
     * @param appId
     * @param ownerUserId
     */
    void deleteOwner(Long appId, Long ownerUserId);
}
