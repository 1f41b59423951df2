// Stand-in for the sign-in service's group member DTO (not served by any registry); own code written from its callers.
package cn.com.talrevex.sso.api.domain.dto;

import java.util.List;

/**
 * 组内的一个员工：在本系统中的角色名，和从最上层组到他所在组的组链（最后一个是他所在的组）。
 */
public class AdminGroupInfoDto {

    private Long adminId;

    private List<String> roleNames;

    private List<AdminGroupDto> groupLinks;

    public Long getAdminId() {
        return adminId;
    }

    public void setAdminId(Long adminId) {
        this.adminId = adminId;
    }

    public List<String> getRoleNames() {
        return roleNames;
    }

    public void setRoleNames(List<String> roleNames) {
        this.roleNames = roleNames;
    }

    public List<AdminGroupDto> getGroupLinks() {
        return groupLinks;
    }

    public void setGroupLinks(List<AdminGroupDto> groupLinks) {
        this.groupLinks = groupLinks;
    }
}
