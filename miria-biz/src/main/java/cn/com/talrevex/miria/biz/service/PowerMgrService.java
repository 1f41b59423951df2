/*
 * Serves a permission screen: groups, the apps each user may see, per-app owners, and user search.
 * Group rows come from GroupMapper, apps from AppMapper, local users from UserMapper, and name
 * search from RemoteAdminService. Per-app, per-environment permission rows come from
 * AppUserPowerMapper, typed by GroupUserRelationTypeEnum codes. The listing methods join these
 * lists in memory and build a comma-separated owner string for each app. addOwner creates a local
 * user the first time an admin is made an owner, then inserts the permission rows.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.api.enums.GroupUserRelationTypeEnum;
import cn.com.talrevex.miria.biz.vo.UserGroupAppPowerVO;
import cn.com.talrevex.miria.biz.vo.UserVO;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.AppUserPower;
import cn.com.talrevex.miria.repository.database.entity.GroupEntity;
import cn.com.talrevex.miria.repository.database.entity.UserEntity;
import cn.com.talrevex.miria.repository.database.mapper.AppMapper;
import cn.com.talrevex.miria.repository.database.mapper.AppUserPowerMapper;
import cn.com.talrevex.miria.repository.database.mapper.GroupMapper;
import cn.com.talrevex.miria.repository.database.mapper.UserMapper;
import cn.com.talrevex.miria.repository.database.params.GroupUser;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.sso.api.remoteservice.RemoteAdminService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PowerMgrService {
    @Autowired
    private GroupMapper groupMapper;
    @Autowired
    private AppMapper appMapper;
    @Autowired
    private AppUserPowerMapper appUserPowerMapper;
    @Autowired
    private UserMapper userMapper;
    @Autowired
    private RemoteAdminService remoteAdminService;
    public void addGroup(String name) {
        groupMapper.addGroup(name);
    }

    /**
     * Builds one GroupUser per group and runs two more queries per group, for the app count and
     * the leaders, so the query count grows with the number of groups.
     */
    public List<GroupUser> queryGroupLeader() {
        List<GroupEntity> groupEntities = groupMapper.queryGroupList();
        List<GroupUser> groupUsers = new ArrayList<>();
        groupUsers.addAll(groupEntities.stream().map(groupEntity -> {
            GroupUser user = new GroupUser();
            user.setGroupId(groupEntity.getId());
            user.setGroupName(groupEntity.getGroupName());
            user.setAppCount(appMapper.queryCountByGroupId(groupEntity.getId()));
            user.setUsers(userMapper.queryUserByGroupIdAndPowerLv(groupEntity.getId(), GroupUserRelationTypeEnum.LEADER.getCode()));
            return user;
        }).collect(Collectors.toList()));
        return groupUsers;
    }

    public void deleteGroupById(String id) {
        groupMapper.deleteGroupById(id);
    }
    //加载用户所在组下的app列表，用户有权限的app打开开关
    public List<UserGroupAppPowerVO> loadUserGroupApp(Long adminId, Long groupId) {
        //返回列表
        List<UserGroupAppPowerVO> list = new ArrayList<>();
        //查询应用信息
        List<App> apps = appMapper.queryAppByGroupId(groupId);
        //查询用户权限
        List<AppUserPower> powers = appUserPowerMapper.queryLeaderApp(adminId, GroupUserRelationTypeEnum.LEADER.getCode());
        //查询owner权限
        List<AppUserPower> owners = appUserPowerMapper.queryOwner(apps, GroupUserRelationTypeEnum.OWNER.getCode());
        list.addAll(apps.stream().map(app -> {
            UserGroupAppPowerVO userGroupAppPowerVO = new UserGroupAppPowerVO();
            userGroupAppPowerVO.setId(app.getId());
            userGroupAppPowerVO.setName(app.getName());
            userGroupAppPowerVO.setGitUrl(app.getGitUrl());
            userGroupAppPowerVO.setServicePort(app.getServicePort());
            //组装owner字符串
            StringBuffer sb = new StringBuffer();
            // Names are deduplicated because an owner can have one row per environment. Wrapping
            // the current string in commas matches whole names only: with sb "alice", another
            // "alice" is skipped, while "bob" gives "alice,bob".
            for (int i = 0; i < owners.size(); i++) {
                if (Objects.equals(app.getId(), owners.get(i).getAppId())
                        && ("," + sb + ",").indexOf("," + owners.get(i).getAdminName() + ",") < 0) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(owners.get(i).getAdminName());
                }
            }
            userGroupAppPowerVO.setOwner(sb.toString());
            //查看该用户是否对某个应用有权限
            Boolean hasPower = false;
            // hasPower becomes true if any of the admin's leader rows names this app; the loop
            // does not stop early, but the result is the same.
            for (AppUserPower appUserPower : powers) {
                if (appUserPower.getAppId().equals(app.getId())) {
                    //用户拥有此应用的权限
                    hasPower = true;
                }
            }
            userGroupAppPowerVO.setHasPower(hasPower);
            userGroupAppPowerVO.setAdminId(adminId);
            return userGroupAppPowerVO;
        }).collect(Collectors.toList()));
        return list;
    }

    public List<GroupEntity> loadGroup() {
        return groupMapper.queryGroupList();
    }

    /**
     * Returns one map per enum constant in declaration order, with key set to the code and value
     * to the type name.
     */
    public List<Map> loadRole(){
        List<Map> maps = new ArrayList<>();
        for(GroupUserRelationTypeEnum groupUserRelationTypeEnum: GroupUserRelationTypeEnum.values()){
            Map m = new HashMap<>();
            m.put("key",groupUserRelationTypeEnum.getCode());
            m.put("value",groupUserRelationTypeEnum.getTypeName());
            maps.add(m);
        }
        return maps;
    }

    //根据用户查询app
    public List<UserGroupAppPowerVO> loadAppListByAdminId(Long adminId) {
        List<UserGroupAppPowerVO> userGroupAppPowerVOS = new ArrayList<>();
        //查询该用户信息
        UserEntity userEntity = userMapper.queryUserByAdminId(adminId);
        Objects.requireNonNull(userEntity);
        //根据用户权限等级查询app list
        List<App> apps = new ArrayList<>();
        // MGR sees all apps and LEADER sees only apps in its leader rows. For any other level apps
        // stays empty, so the mapping produces no entries. A null powerLv throws
        // NullPointerException at intValue.
        if (Objects.equals(GroupUserRelationTypeEnum.MGR, GroupUserRelationTypeEnum.findByCode(userEntity.getPowerLv().intValue()))) {
            //查询所有app
            apps = appMapper.queryAllApp();
        } else if (Objects.equals(GroupUserRelationTypeEnum.LEADER, GroupUserRelationTypeEnum.findByCode(userEntity.getPowerLv().intValue()))) {
            //查询该组长所管理的app
            List<AppUserPower> appUserPowers = appUserPowerMapper.queryLeaderApp(adminId, GroupUserRelationTypeEnum.LEADER.getCode());
            // Returns early so the app lookup is never run with an empty id list.
            if (appUserPowers.size() == 0) {
                return userGroupAppPowerVOS;
            }
            List<Long> appIds = new ArrayList<>();
            for (AppUserPower appUserPower : appUserPowers) {
                appIds.add(appUserPower.getAppId());
            }
            apps = appMapper.findByIds(appIds);
        }
        List<AppUserPower> owners = appUserPowerMapper.queryOwner(apps, GroupUserRelationTypeEnum.OWNER.getCode());
        //组装封装
        userGroupAppPowerVOS.addAll(apps.stream().map(app -> {
            UserGroupAppPowerVO userGroupAppPowerVO = new UserGroupAppPowerVO();
            userGroupAppPowerVO.setId(app.getId());
            userGroupAppPowerVO.setName(app.getName());
            userGroupAppPowerVO.setGitUrl(app.getGitUrl());
            userGroupAppPowerVO.setServicePort(app.getServicePort());
            //组装owner字符串
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < owners.size(); i++) {
                //拥有多个环境权限，会出现重复admin
                if (Objects.equals(app.getId(), owners.get(i).getAppId())) {
                    // Each name is stored with a trailing comma. With sb "alice,", the check finds
                    // ",alice," in ",alice," and skips it, while "bob" makes "alice,bob,".
                    if (("," + sb).indexOf("," + owners.get(i).getAdminName() + ",") < 0) {
                        sb.append(owners.get(i).getAdminName());
                        sb.append(",");
                    }
                }
            }
            //最后一个逗号去掉
            if (sb.length() > 1) {
                userGroupAppPowerVO.setOwner(sb.toString().substring(0, sb.length() - 1));
            }
            userGroupAppPowerVO.setAdminId(adminId);
            return userGroupAppPowerVO;
        }).collect(Collectors.toList()));
        return userGroupAppPowerVOS;
    }
    //根据appId查询owner列表
    public List<UserVO> loadOwnerList(Long appId) {
        List<UserVO> userVOS = new ArrayList<>();
        // Each returned row becomes one VO, with powerName fixed to the OWNER type name and
        // hasPower true whatever the row's powerLv is.
        List<UserEntity> userEntities = appUserPowerMapper.queryOwnerByAppId(appId);
        userVOS.addAll(userEntities.stream().map(userEntity -> {
            UserVO userVO = new UserVO();
            userVO.setId(userEntity.getId());
            userVO.setUserName(userEntity.getUserName());
            userVO.setAdminId(userEntity.getAdminId());
            userVO.setEmail(userEntity.getEmail());
            userVO.setPowerLv(userEntity.getPowerLv());
            userVO.setPowerName(GroupUserRelationTypeEnum.OWNER.getTypeName());
            userVO.setGroupName(userEntity.getGroupName());
            userVO.setHasPower(true);
            userVO.setEnvId(userEntity.getEnvId());
            // The environment name is filled in only when the row has an envId.
            if(userEntity.getEnvId()!=null){
                userVO.setEnvName(Environment.findByCode(userEntity.getEnvId()).getName());
            }

            return userVO;
        }).collect(Collectors.toList()));
        return userVOS;
    }

    public List<UserVO> searchByName(String userName) {
        List<UserVO> userVOS = new ArrayList<>();
        //根据用户名模糊检索用户
        List<AdminDto> adminDtos = remoteAdminService.findByNameLike(userName);
        // A null or empty remote result returns an empty list without querying local users or
        // groups.
        if (adminDtos != null && adminDtos.size() > 0) {
            List<Long> adminIds = new ArrayList<>();
            adminIds.addAll(adminDtos.stream().map(adminDto -> adminDto.getId()).collect(Collectors.toList()));
            List<UserEntity> userEntities = userMapper.queryUserByAdminIds(adminIds);
            //查询组
            List<GroupEntity> groupEntities = groupMapper.queryGroupList();
            // Each remote admin yields one VO. The local fields (id, level, group) are filled only
            // when a UserEntity with the same adminId exists; otherwise the VO holds just adminId,
            // name and email.
            userVOS.addAll(adminDtos.stream().map(adminDto -> {
                UserVO userVO = new UserVO();
                userVO.setAdminId(adminDto.getId());
                userVO.setUserName(adminDto.getName());
                userVO.setEmail(adminDto.getEmail());
                for (UserEntity userEntity : userEntities) {
                    if (userEntity.getAdminId().equals(adminDto.getId())) {
                        userVO.setId(userEntity.getId());
                        userVO.setPowerLv(userEntity.getPowerLv());
                        userVO.setPowerName(GroupUserRelationTypeEnum.findByCode(userEntity.getPowerLv()).getTypeName());
                        userVO.setGroupId(userEntity.getGroupId());
                        Optional<GroupEntity> groups = groupEntities.stream().filter(groupEntity -> groupEntity.getId().equals(userEntity.getGroupId())).findFirst();
                        if(groups.isPresent()){
                            userVO.setGroupName(groups.get().getGroupName());
                        }

                    }
                }

                return userVO;
            }).collect(Collectors.toList()));
        }

        return userVOS;
    }

    /**
     * Only an admin with no local user gets a new UserEntity, at OWNER level and in the app's
     * group. An existing user's level and group stay unchanged.
     */
    public void addOwner(Long appId, UserVO userVO,Integer envId) {
        UserEntity userEntity = userMapper.queryUserByAdminId(userVO.getAdminId());
        if(userEntity==null){
            userEntity =  new UserEntity();
            userEntity.setAdminId(userVO.getAdminId());
            userEntity.setUserName(userVO.getUserName());
            userEntity.setEmail(userVO.getEmail());
            userEntity.setPowerLv(GroupUserRelationTypeEnum.OWNER.getCode());
            App app = appMapper.selectByPrimaryKey(appId);
            userEntity.setGroupId(app.getGroupId());
            userMapper.insert(userEntity);
        }
        // envId -1 means every environment: one OWNER row is inserted per Environment constant. A
        // null envId throws NullPointerException when it is unboxed for this comparison.
        if(envId==-1){
            //添加所有环境的owner
            for(Environment environment:Environment.values()){
                AppUserPower appUserPower = new AppUserPower();
                appUserPower.setPowerType(GroupUserRelationTypeEnum.OWNER.getCode());
                appUserPower.setAppId(appId);
                appUserPower.setAdminId(userVO.getAdminId());
                appUserPower.setEnvId(environment.getCode().longValue());
                appUserPowerMapper.insert(appUserPower);
            }
        }else{
            AppUserPower appUserPower = new AppUserPower();
            appUserPower.setPowerType(GroupUserRelationTypeEnum.OWNER.getCode());
            appUserPower.setAppId(appId);
            appUserPower.setAdminId(userVO.getAdminId());
            appUserPower.setEnvId(envId.longValue());
            appUserPowerMapper.insert(appUserPower);
        }

    }

    /**
     * Builds a filter entity of OWNER type with the given app, admin and environment, and passes
     * it to the mapper's delete.
     */
    public void deleteOwner(Long adminId, Long appId,Long envId) {
        AppUserPower appUserPower = new AppUserPower();
        appUserPower.setPowerType(GroupUserRelationTypeEnum.OWNER.getCode());
        appUserPower.setAppId(appId);
        appUserPower.setAdminId(adminId);
        appUserPower.setEnvId(envId);
        appUserPowerMapper.deleteByAdminIdAndAppId(appUserPower);
    }
}
