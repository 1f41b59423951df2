/*
 * Answers remote callers with the names of the apps an admin may see, chosen by the user's power
 * level. The admin id is resolved to a user, and the user's power level is mapped to a role. Each
 * role reads a different source: managers get every app, leaders get the apps in their leader
 * power rows, and owners get the apps in their power rows for the requested environment.
 */
package cn.com.talrevex.miria.biz.remoteservice.impl;

import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.api.enums.GroupUserRelationTypeEnum;
import cn.com.talrevex.miria.api.remoteservice.RemoteMiriaAppService;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.AppUserPower;
import cn.com.talrevex.miria.repository.database.entity.UserEntity;
import cn.com.talrevex.miria.repository.database.mapper.AppMapper;
import cn.com.talrevex.miria.repository.database.mapper.AppUserPowerMapper;
import cn.com.talrevex.miria.repository.database.mapper.UserMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Service("remoteMiriaAppService")
public class RemoteMiriaAppServiceImpl implements RemoteMiriaAppService {

    @Autowired
    private UserMapper userMapper;

    @Autowired
    private AppMapper appMapper;

    @Autowired
    private AppUserPowerMapper appUserPowerMapper;


    @Override
    public List<String> queryAppNamesByAdminId(Long adminId, Environment environment) {
        UserEntity user = userMapper.queryUserByAdminId(adminId);
        // An unknown admin and an unmapped power level both yield an empty list rather than null.
        if (Objects.isNull(user)) {
            return Collections.emptyList();
        }
        GroupUserRelationTypeEnum groupUserRelationTypeEnum = GroupUserRelationTypeEnum.findByCode(user.getPowerLv());
        if (Objects.isNull(groupUserRelationTypeEnum)) {
            return Collections.emptyList();
        }
        List<String> appNames = new ArrayList<>();
        // Each branch collects names through a set before adding them, so duplicates are dropped
        // and their order is not defined; a role other than these three returns an empty list.
        if (groupUserRelationTypeEnum.equals(GroupUserRelationTypeEnum.MGR)) {
            List<App> apps = appMapper.queryAllApp();
            appNames.addAll(apps.stream().map(app -> app.getName()).collect(Collectors.toSet()));
        } else if (groupUserRelationTypeEnum.equals(GroupUserRelationTypeEnum.LEADER)) {
            List<AppUserPower> appUserPowers = appUserPowerMapper.queryLeaderApp(adminId, groupUserRelationTypeEnum.getCode());
            List<App> apps = appMapper.findByIds(appUserPowers.stream().map(appUserPower -> appUserPower.getAppId()).collect(Collectors.toList()));
            appNames.addAll(apps.stream().map(app -> app.getName()).collect(Collectors.toSet()));
        } else if (groupUserRelationTypeEnum.equals(GroupUserRelationTypeEnum.OWNER)) {
            // environment is dereferenced only in this owner branch, which is also the only branch
            // that filters by environment; the leader query ignores it.
            List<AppUserPower> appUserPowers = appUserPowerMapper.findPowerByAdminIdAndRoleAndEnvId(adminId, groupUserRelationTypeEnum.getCode(), environment.getCode());
            List<App> apps = appMapper.findByIds(appUserPowers.stream().map(appUserPower -> appUserPower.getAppId()).collect(Collectors.toList()));
            appNames.addAll(apps.stream().map(app -> app.getName()).collect(Collectors.toSet()));
        }
        return appNames;
    }
}
