// Stand-in for the sign-in service's remote organisation API (not served by any registry); own code written from its callers.
package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.sso.api.domain.dto.AdminGroupDto;
import cn.com.talrevex.sso.api.domain.dto.AdminGroupInfoDto;

import java.util.List;

/**
 * 组织架构查询
 */
public interface RemoteAdminGroupService {

    /**
     * 以 key 标识的最上层组，没有时为 null
     */
    AdminGroupDto findRootGroupByKey(String key);

    /**
     * groupId 的直接子组
     */
    List<AdminGroupDto> findChildGroupBykey(Long groupId);

    /**
     * groupId 及其下所有子组里的员工，带他们在系统 systemId 中的角色名和组链
     */
    List<AdminGroupInfoDto> findGroupAdminInfo(Long groupId, Long systemId);
}
