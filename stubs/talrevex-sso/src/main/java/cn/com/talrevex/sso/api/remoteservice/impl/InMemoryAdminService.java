// Stand-in for the sign-in service behind RemoteAdminService / RemoteAdminGroupService (the service is not rebuilt);
// own code written from the callers: it answers only from the admins, groups and roles added to it.
package cn.com.talrevex.sso.api.remoteservice.impl;

import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.sso.api.domain.dto.AdminGroupDto;
import cn.com.talrevex.sso.api.domain.dto.AdminGroupInfoDto;
import cn.com.talrevex.sso.api.remoteservice.RemoteAdminGroupService;
import cn.com.talrevex.sso.api.remoteservice.RemoteAdminService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 内存里的员工和组织架构：员工、组（最上层组带 key）、员工所在的组（一人一组）、员工在各系统中的角色名，
 * 都由 add 方法放入；查询只按放入的内容回答，什么都没放时为空。
 */
public class InMemoryAdminService implements RemoteAdminService, RemoteAdminGroupService {

    private final Map<Long, AdminDto> admins = new LinkedHashMap<>();

    private final Map<Long, AdminGroupDto> groups = new LinkedHashMap<>();

    /** 组 id → 父组 id（最上层组没有） */
    private final Map<Long, Long> groupParents = new HashMap<>();

    /** 最上层组的 key → 组 id */
    private final Map<String, Long> rootGroupKeys = new HashMap<>();

    /** 员工 id → 所在组 id */
    private final Map<Long, Long> adminGroups = new HashMap<>();

    /** 系统 id → 员工 id → 角色名 */
    private final Map<Long, Map<Long, LinkedHashSet<String>>> roleNames = new HashMap<>();

    public synchronized AdminDto addAdmin(Long id, String name, String email) {
        AdminDto admin = new AdminDto();
        admin.setId(id);
        admin.setName(name);
        admin.setEmail(email);
        admins.put(id, admin);
        return admin;
    }

    public synchronized AdminGroupDto addRootGroup(Long id, String name, String key) {
        AdminGroupDto group = putGroup(id, name);
        rootGroupKeys.put(key, id);
        return group;
    }

    public synchronized AdminGroupDto addGroup(Long id, String name, Long parentId) {
        AdminGroupDto group = putGroup(id, name);
        groupParents.put(id, parentId);
        return group;
    }

    public synchronized void addAdminToGroup(Long adminId, Long groupId) {
        adminGroups.put(adminId, groupId);
    }

    public synchronized void addRoleName(Long systemId, Long adminId, String roleName) {
        roleNames.computeIfAbsent(systemId, k -> new HashMap<>())
                .computeIfAbsent(adminId, k -> new LinkedHashSet<>()).add(roleName);
    }

    @Override
    public synchronized List<AdminDto> findAdminsByRoleName(Long systemId, String roleName) {
        List<AdminDto> result = new ArrayList<>();
        for (AdminDto admin : admins.values()) {
            if (rolesOf(systemId, admin.getId()).contains(roleName)) {
                result.add(admin);
            }
        }
        return result;
    }

    @Override
    public synchronized List<AdminDto> batchFindAdminByIds(List<Long> ids) {
        List<AdminDto> result = new ArrayList<>();
        for (Long id : ids) {
            AdminDto admin = admins.get(id);
            if (admin != null) {
                result.add(admin);
            }
        }
        return result;
    }

    @Override
    public synchronized List<AdminDto> findByNameLike(String name) {
        List<AdminDto> result = new ArrayList<>();
        for (AdminDto admin : admins.values()) {
            if (admin.getName() != null && name != null && admin.getName().contains(name)) {
                result.add(admin);
            }
        }
        return result;
    }

    @Override
    public synchronized AdminGroupDto findRootGroupByKey(String key) {
        Long id = rootGroupKeys.get(key);
        return id == null ? null : groups.get(id);
    }

    @Override
    public synchronized List<AdminGroupDto> findChildGroupBykey(Long groupId) {
        List<AdminGroupDto> result = new ArrayList<>();
        for (AdminGroupDto group : groups.values()) {
            if (Objects.equals(groupParents.get(group.getId()), groupId)) {
                result.add(group);
            }
        }
        return result;
    }

    @Override
    public synchronized List<AdminGroupInfoDto> findGroupAdminInfo(Long groupId, Long systemId) {
        List<AdminGroupInfoDto> result = new ArrayList<>();
        for (AdminDto admin : admins.values()) {
            Long ownGroupId = adminGroups.get(admin.getId());
            if (ownGroupId == null) {
                continue;
            }
            List<AdminGroupDto> links = groupLinks(ownGroupId);
            if (links.stream().noneMatch(group -> Objects.equals(group.getId(), groupId))) {
                continue;
            }
            AdminGroupInfoDto info = new AdminGroupInfoDto();
            info.setAdminId(admin.getId());
            info.setRoleNames(new ArrayList<>(rolesOf(systemId, admin.getId())));
            info.setGroupLinks(links);
            result.add(info);
        }
        return result;
    }

    private AdminGroupDto putGroup(Long id, String name) {
        AdminGroupDto group = new AdminGroupDto();
        group.setId(id);
        group.setName(name);
        groups.put(id, group);
        return group;
    }

    /**
     * 从最上层组到 groupId 的组链
     */
    private List<AdminGroupDto> groupLinks(Long groupId) {
        List<AdminGroupDto> links = new ArrayList<>();
        for (Long id = groupId; id != null && groups.containsKey(id) && links.size() <= groups.size();
             id = groupParents.get(id)) {
            links.add(groups.get(id));
        }
        Collections.reverse(links);
        return links;
    }

    private LinkedHashSet<String> rolesOf(Long systemId, Long adminId) {
        return roleNames.getOrDefault(systemId, Collections.emptyMap()).getOrDefault(adminId, new LinkedHashSet<>());
    }
}
