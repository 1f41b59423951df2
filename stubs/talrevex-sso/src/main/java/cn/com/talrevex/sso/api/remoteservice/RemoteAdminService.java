// Stand-in for the sign-in service's remote admin API (not served by any registry); own code written from its callers.
package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.sso.api.domain.dto.AdminDto;

import java.util.List;

/**
 * 员工查询
 */
public interface RemoteAdminService {

    /**
     * 在系统 systemId 中有角色 roleName 的员工
     */
    List<AdminDto> findAdminsByRoleName(Long systemId, String roleName);

    /**
     * 按 id 批量查员工，不存在的 id 略过
     */
    List<AdminDto> batchFindAdminByIds(List<Long> ids);

    /**
     * 名字包含 name 的员工
     */
    List<AdminDto> findByNameLike(String name);
}
