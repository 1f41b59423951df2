/*
 * Keeps per-user app power rows that carry a power type and, for owner-level checks, an
 * environment. Powers can be granted in bulk from a group's apps, toggled one app at a time, and
 * queried by admin and level.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.api.enums.GroupUserRelationTypeEnum;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.AppUserPower;
import cn.com.talrevex.miria.repository.database.mapper.AppMapper;
import cn.com.talrevex.miria.repository.database.mapper.AppUserPowerMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppUserPowerService {
    @Autowired
    private AppUserPowerMapper appUserPowerMapper;
    @Autowired
    private AppMapper appMapper;


    /**
     * 组对应的应用赋权给用户
     * @param powerType 权限类型跟随GroupUserRelationType
     */
    public void saveGroupUserAppPower(Long groupId, Long adminId, Integer powerType){
        List<App> apps = appMapper.queryAppByGroupId(groupId);
        // A group with no apps, or a null result, writes nothing.
        if(apps!=null&&apps.size()>0){
            appUserPowerMapper.insertPowerList(apps,adminId,powerType);
        }

    }
    /**
     * 修改权限
     * @param hasPower 是否有权限
     */
    public void changePower(Long adminId, Long appId, Boolean hasPower){
        AppUserPower appUserPower = new AppUserPower();
        appUserPower.setAdminId(adminId);
        appUserPower.setAppId(appId);
        // Granting always records the LEADER type. Revoking passes an object that carries only the
        // admin and app ids, with no power type set.
        if(hasPower){
            appUserPower.setPowerType(GroupUserRelationTypeEnum.LEADER.getCode());
            appUserPowerMapper.insert(appUserPower);
        }else {
            appUserPowerMapper.deleteByAdminIdAndAppId(appUserPower);
        }
    }

    /**
     *根据角色权限和AdminId查询权限
     */
    public List<AppUserPower> findPowerByAdminIdAndRole(Long adminId, Integer lv){
        return appUserPowerMapper.queryLeaderApp(adminId,lv);
    }

    /**
     *根据角色权限和AdminId 以及环境查询权限
     */
    public List<AppUserPower> findPowerByAdminIdAndRoleAndEnvId(Long adminId, Integer lv,Long envId){
        return appUserPowerMapper.findPowerByAdminIdAndRoleAndEnvId(adminId,lv,envId);
    }

    /**
     * 是否有权限
     * @param powerLv 权限等级
     */
    public Boolean hasPower(Long adminId, Long appId, Long envId,Integer powerLv ){
        // Loads the admin's rows for the requested level and returns true on the first match.
        List<AppUserPower> appUserPowers = appUserPowerMapper.queryLeaderApp(adminId,powerLv);
        for(AppUserPower appUserPower : appUserPowers){
            //owner权限需要同时匹配应用和环境
            if(GroupUserRelationTypeEnum.OWNER.getCode()==powerLv){
                if(appUserPower.getAppId().equals(appId)&&appUserPower.getEnvId().equals(envId)){
                    return true;
                }
            }else{
                //其他权限只匹配应用
                if(appUserPower.getAppId().equals(appId)){
                    return true;
                }
            }
        }
        // No matching row, including an empty result, means no power.
        return false;
    }
}
