/*
 * Lists the teams under the MIRIA root and manages which apps belong to each team. Team-to-app
 * links live in the local table behind GroupAppMapper, while team members, managers and names come
 * from remote admin services. Team info and manager ids are read through a 30-second Guava cache.
 * A miss on any team runs LoadAdminGroup, which rebuilds the entries for every child team of the
 * root in one pass. Owner and power changes go to AppOwnerService and AppPowerService, after
 * checks that the app or admin belongs to the team.
 */
package cn.com.talrevex.miria.biz.bo;

import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.biz.service.AppOwnerService;
import cn.com.talrevex.miria.biz.service.AppPowerService;
import cn.com.talrevex.miria.biz.service.AppService;
import cn.com.talrevex.miria.biz.vo.AdminAppVO;
import cn.com.talrevex.miria.biz.vo.AdminGroupVO;
import cn.com.talrevex.miria.biz.vo.AppVO;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.GroupAppEntity;
import cn.com.talrevex.miria.repository.database.mapper.GroupAppMapper;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.sso.api.domain.dto.AdminGroupDto;
import cn.com.talrevex.sso.api.domain.dto.AdminGroupInfoDto;
import cn.com.talrevex.sso.api.remoteservice.RemoteAdminGroupService;
import cn.com.talrevex.sso.api.remoteservice.RemoteAdminService;
import cn.com.talrevex.sso.api.tool.RequestTool;
import cn.com.talrevex.sso.api.tool.SystemInfo;

import com.google.common.base.Joiner;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multiset;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 团队和应用归属服务
 */
@Service
public class AdminGroupBo {

    private static final Logger log = LoggerFactory.getLogger(AdminGroupBo.class);

    /**
     * 组织结构 根节点
     */
    public static final String MIRIA_ROOT_KEY = "MIRIA";
    /**
     * 业务线负责人
     */
    public static final String MANAGER_ROLE = "业务线负责人";

    /**
     * 组织结构缓存，30s一个缓存
     */
    private final Cache<Long, AdminGroupCache> groupCache = CacheBuilder
            .newBuilder()
            .expireAfterWrite(30L, TimeUnit.SECONDS)
            .build();

    /**
     * 组织结构相关
     */
    @Autowired
    private RemoteAdminGroupService remoteAdminGroupService;
    @Autowired
    private RemoteAdminService remoteAdminService;
    @Autowired
    private GroupAppMapper groupAppMapper;
    /**
     * 应用的服务
     */
    @Autowired
    private AppService appService;
    /**
     * Turns App entities into AppVO, with owner names and a focus flag, for the admin of the
     * current request.
     */
    @Autowired
    private AppBo appBo;
    @Autowired
    private AppOwnerService appOwnerService;
    @Autowired
    private AppPowerService appPowerService;

    /**
     * 加载所有的team的信息
     *
     * @return 团队信息
     */
    public List<AdminGroupVO> loadGroupList() {
        // Teams are the groups returned as children of the MIRIA root, and the root itself is not
        // turned into a VO.
        AdminGroupDto rootGroup = remoteAdminGroupService.findRootGroupByKey(MIRIA_ROOT_KEY);
        // 所有的子团队
        List<AdminGroupDto> groupList = remoteAdminGroupService.findChildGroupBykey(rootGroup.getId());
        // Names of the admins holding the manager role in this system, keyed by id, used below to
        // turn each team's manager ids into names.
        List<AdminDto> admins = remoteAdminService.findAdminsByRoleName(SystemInfo.getThisSystemId(), MANAGER_ROLE);
        Map<Long, String> adminName = admins.stream().collect(Collectors.toMap(AdminDto::getId, AdminDto::getName));

        // 所有团队下的应用
        Multimap<Long, Long> appNumMap = findGroupAppMultimap(groupList.stream()
                .map(AdminGroupDto::getId).collect(Collectors.toList()));
        Joiner joiner = Joiner.on(",").skipNulls();
        // 封装成VO
        return groupList.stream().map(group -> {
            AdminGroupVO adminGroupVO = new AdminGroupVO();
            adminGroupVO.setId(group.getId());
            adminGroupVO.setName(group.getName());
            adminGroupVO.setAppNum(appNumMap.get(group.getId()).size());
            // 找到负责人
            List<String> managers = getGroupManagerIds(group.getId()).stream()
                    .map(adminName::get).collect(Collectors.toList());
            adminGroupVO.setManager(joiner.join(managers));
            return adminGroupVO;
        }).collect(Collectors.toList());
    }


    /**
     * 找到组织架构下面的所有开发人员 设置app数量
     */
    public List<AdminAppVO> findAdminForGroup(Long groupId) {
        // 找到这些员工
        List<AdminGroupInfoDto> adminList = remoteAdminGroupService.findGroupAdminInfo(groupId, SystemInfo.getThisSystemId());
        // Members are the admins the remote service reports for this group in this system, and
        // their app counts are fetched in one batch call.
        List<Long> adminIds = adminList.stream().map(AdminGroupInfoDto::getAdminId)
                .collect(Collectors.toList());
        List<AdminDto> adminDtos = remoteAdminService.batchFindAdminByIds(adminIds);
        // 里面应用的数量
        Multiset<Long> countSet = appOwnerService.getManagerAppNum(adminIds);
        return adminDtos.stream().map(admin -> {
            AdminAppVO vo = new AdminAppVO();
            vo.setAdminId(admin.getId());
            vo.setAdminName(admin.getName());
            // Multiset.count returns 0 for an admin who owns no app, so every listed admin gets a
            // number.
            vo.setAppNum(countSet.count(admin.getId()));
            return vo;
        }).collect(Collectors.toList());
    }

    /**
     * 任命某个人为app的负责人
     *
     * @param groupId groupId
     * @param appId   appId
     * @param adminId adminId
     */
    public void appointOwner(Long groupId, Long appId, Long adminId) throws MiriaException {
        // Both checks run before appoint. The app must be linked to the team in the local table,
        // and the admin must be reported as a member of the team by the remote service. Either
        // failure throws MiriaException and nothing is written.
        List<Long> appIds = groupAppMapper.findOneGroupAppIdList(groupId);
        if (!appIds.contains(appId)) {
            throw new MiriaException("该应用不属于该组织");
        }
        List<AdminGroupInfoDto> adminList = remoteAdminGroupService.findGroupAdminInfo(groupId, SystemInfo.getThisSystemId());
        Set<Long> adminIds = adminList.stream().map(AdminGroupInfoDto::getAdminId)
                .collect(Collectors.toSet());
        if (!adminIds.contains(adminId)) {
            throw new MiriaException("员工不属于该组织");
        }
        appOwnerService.appoint(adminId, appId);
    }


    /**
     * Groups app ids by team id. HashMultimap keeps each (team, app) pair once, so duplicate rows
     * do not raise a team's app count.
     */
    public Multimap<Long, Long> findGroupAppMultimap(List<Long> groupIds) {
        List<GroupAppEntity> list = groupAppMapper.findGroupAppList(groupIds);
        Multimap<Long, Long> multimap = HashMultimap.create();
        for (GroupAppEntity item : list) {
            multimap.put(item.getGroupId(), item.getAppId());
        }
        return multimap;
    }

    /**
     * 找到这个组的部分信息
     */
    public AdminGroupDto findAdminGroup(Long groupId) {
        // An unknown team or a failed load yields the default AdminGroupCache, whose group is a
        // new empty AdminGroupDto rather than null.
        return getAdminGroupCache(groupId).getGroup();
    }


    /**
     * 找到一个整个组的管理员
     */
    public Set<Long> getGroupManagerIds(Long groupId) {
        // 从缓存里找到备份信息
        return getAdminGroupCache(groupId).getAdminIds();
    }

    /**
     * 获取一个组里面的app列表
     * @param groupId groupId
     * @return app列表
     */
    public List<AppVO> loadGroupAppList(Long groupId){
        // The ids become a set for the lookup, so link order and duplicates are not kept.
        List<Long> appIds = groupAppMapper.findOneGroupAppIdList(groupId);
        List<App> appList = appService.findByIds(Sets.newHashSet(appIds));
        return appBo.transform(RequestTool.getAdminId(), appList);
    }

    /**
     * 添加一个应用到团队里面去
     */
    public void addAppToGroup(Long groupId, String appName) throws MiriaException {
        // Apps are added by name and must already exist; otherwise MiriaException is thrown before
        // the table is touched.
        App app = appService.findByName(appName);
        if (app == null) {
            throw new MiriaException("应用不存在");
        }
        groupAppMapper.addAppToGroup(groupId, app.getId());
    }


    /**
     * remove a app from a group
     *
     * @param groupId groupId
     * @param appId   appId
     */
    @Transactional
    public void removeAppForGroup(Long groupId, Long appId) {
        // All three steps run in one transaction, so a runtime exception in a later step rolls
        // back the link removal too. Owners and powers are cleared by app id alone, not only for
        // this team.
        groupAppMapper.removeAppForGroup(groupId, appId);
        appOwnerService.cleanApp(appId);
        appPowerService.cleanAppPower(appId);
    }



    /**
     * Checks the cache first, and on a miss Guava's get runs the loader, which also fills the
     * entries of every other team. On ExecutionException the error is logged and an empty
     * AdminGroupCache is returned without being cached, so the next call tries to load again.
     */
    private AdminGroupCache getAdminGroupCache(Long groupId) {
        AdminGroupCache cache = groupCache.getIfPresent(groupId);
        if (cache == null) {
            LoadAdminGroup loader = new LoadAdminGroup();
            loader.setGroupId(groupId);
            try {
                cache = groupCache.get(groupId, loader);
            } catch (ExecutionException e) {
                log.error("未加载到组织" + groupId, e);
                cache = new AdminGroupCache();
            }
        }
        return cache;
    }


    /**
     * Cache value for one team. It defaults to no managers and an empty group, so readers need no
     * null checks when a team is not found.
     */
    private class AdminGroupCache {

        private Set<Long> adminIds = Collections.emptySet();
        private AdminGroupDto group = new AdminGroupDto();

        public void setAdminIds(Set<Long> adminIds) {
            this.adminIds = adminIds;
        }

        public void setGroup(AdminGroupDto group) {
            this.group = group;
        }

        public Set<Long> getAdminIds() {
            return adminIds;
        }

        public AdminGroupDto getGroup() {
            return group;
        }
    }


    /**
     * Loader keyed by one team id, but it builds values for all child teams of the root from three
     * remote calls.
     */
    private class LoadAdminGroup implements Callable<AdminGroupCache> {


        private Long groupId;

        @Override
        public AdminGroupCache call() {
            // 主要信息
            AdminGroupDto rootGroup = remoteAdminGroupService.findRootGroupByKey(MIRIA_ROOT_KEY);
            List<AdminGroupDto> groupList = remoteAdminGroupService.findChildGroupBykey(rootGroup.getId());
            // 负责人
            List<AdminGroupInfoDto> adminDtos = remoteAdminGroupService.findGroupAdminInfo(rootGroup.getId(),
                    SystemInfo.getThisSystemId());
            Multimap<Long, Long> managerMap = ArrayListMultimap.create();
            for (AdminGroupInfoDto dto : adminDtos) {
                if (dto.getRoleNames().contains(MANAGER_ROLE)) {
                    List<AdminGroupDto> groupLinks = dto.getGroupLinks();
                    AdminGroupDto group = groupLinks.get(groupLinks.size() -1);
                    managerMap.put(group.getId(), dto.getAdminId());
                }
            }
            AdminGroupCache cache = null;
            // 封装成信息
            for (AdminGroupDto group : groupList) {
                AdminGroupCache itemCache = new AdminGroupCache();
                itemCache.setGroup(group);
                itemCache.setAdminIds(Sets.newHashSet(managerMap.get(group.getId())));
                groupCache.put(group.getId(), itemCache);
                if (Objects.equals(groupId, group.getId())){
                    cache = itemCache;
                }
            }
            // 缓存加载不允许返回null，找不到的组织返回空信息
            if (cache == null) {
                cache = new AdminGroupCache();
            }
            return cache;
        }

        public void setGroupId(Long groupId) {
            this.groupId = groupId;
        }
    }

}
