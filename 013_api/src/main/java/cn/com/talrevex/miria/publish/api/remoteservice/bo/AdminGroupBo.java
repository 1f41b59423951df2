package cn.com.talrevex.miria.publish.api.remoteservice.bo;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.exception.MiriaException;
import cn.com.talrevex.miria.publish.api.vo.AdminAppVO;
import cn.com.talrevex.miria.publish.api.vo.AdminGroupVO;
import cn.com.talrevex.miria.publish.api.vo.AppVO;
import cn.com.talrevex.sso.api.domain.dto.AdminGroupDto;

import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Set;

import org.springframework.transaction.annotation.Transactional;

@AdvancedFeignClient
public interface AdminGroupBo {

    /**
     * 获取所有group列表
     * @return
     */
    List<AdminGroupVO> loadGroupList();

    /**
     * 通过groupId获取管理员
     * @param groupId
     * @return
     */
    List<AdminAppVO> findAdminForGroup(Long groupId);

    /**
     * 指定项目owner
     * @param appId
     * @param ownerId 负责人
     * @param operatorId 操作人
     * @throws MiriaException
     */
    void appointOwner(Long appId, Long ownerId, Long operatorId) throws MiriaException;

    /**
     * 构建applist和groupid的关联键值对
     * @param adminIds
     * @return
     */
    Multimap<Long, Long> findGroupAppMultimap(List<Long> adminIds);

    /**
     * 根据id获取管理分组
     * @param id
     * @return
     */
    AdminGroupDto findAdminGroup(Long id);

    /**
     * 获取管理员id
     * @param id
     * @return
     */
    Set<Long> getGroupManagerIds(Long id);

    /**
     * 获取app详情列表
     * @param id
     * @param adminId
     * @return
     */
    List<AppVO> loudGroupAppList(Long id, Long adminId);

    /**
     * group内添加app
     * @param id
     * @param appNames
     */
    void addAppToGroup(Long id, String appNames) throws MiriaException;

    /**
     * 删除applist中的appId
     * @param id
     * @param appId
     */
    @Transactional
    void removeAppForGroup(Long id, Long appId);
}
