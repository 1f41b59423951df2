/*
 * Handles per-environment app permissions for team members. Submitted and listed apps are checked
 * against the team's links in GroupAppMapper. Manager status comes from AdminGroupBo's cached
 * manager ids, and stored powers are read and written through AppPowerService.
 */
package cn.com.talrevex.miria.biz.bo;

import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.biz.service.AppPowerService;
import cn.com.talrevex.miria.biz.service.AppService;
import cn.com.talrevex.miria.biz.vo.AppPowerVO;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.mapper.GroupAppMapper;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 管理app的权限信息
 */
@Service
public class AppPowerBo {

    @Autowired
    private GroupAppMapper groupAppMapper;
    @Autowired
    private AppPowerService appPowerService;
    @Autowired
    private AppService appService;
    @Autowired
    private AdminGroupBo adminGroupBo;


    /**
     * 获取到某个员工的app列表
     */
    public List<AppPowerVO> getGroupAdminAppPower(Long groupId, Long adminId, Environment environment) {
        // The result follows the team's link order and skips ids with no App in appMap. Power is
        // true only for ids in the admin's set for this environment.
        List<Long> appIds = groupAppMapper.findOneGroupAppIdList(groupId);
        Set<Long> hasPowerIds = appPowerService.getHasPowerAppIds(adminId, environment);
        Map<Long, App> appMap = appService.appMap(Sets.newHashSet(appIds));
        List<AppPowerVO> returnList = Lists.newArrayList();
        for (Long appId : appIds) {
            App app = appMap.get(appId);
            if (app == null) {
                continue;
            }
            AppPowerVO vo = new AppPowerVO();
            vo.setAppId(appId);
            vo.setAppName(app.getName());
            vo.setPower(hasPowerIds.contains(appId));
            returnList.add(vo);
        }
        return returnList;
    }

    /**
     * 判定员工是否具有发布的权限
     */
    public Boolean hasAppPublishPower(AdminDto admin, Deploy deploy) {
        // 是否属于该部门
        List<Long> groupIds = groupAppMapper.findGroupIdByAppId(deploy.getAppId());
        // Managers of any team the app is linked to may publish in every environment, and other
        // admins need a stored power for the deploy's environment. An app linked to no team leaves
        // only the stored-power check.
        Environment environment = Environment.findByCode(deploy.getEnvId());
        Set<Long> managerAdminIds = Sets.newHashSet();
        for (Long groupId : groupIds) {
            managerAdminIds.addAll(adminGroupBo.getGroupManagerIds(groupId));
        }
        if (managerAdminIds.contains(admin.getId())) {
            return true;
        }
        return appPowerService.hasPower(admin.getId(), environment, deploy.getAppId());
    }


    /**
     * 设置 app 的管理员信息 用户
     */
    public void setAdminEnvPower(Long groupId, Long adminId, Environment env, List<Long> appIds) throws MiriaException {
        // 前置的校验过程
        List<Long> appIdList = groupAppMapper.findOneGroupAppIdList(groupId);
        // Collects the submitted ids that are not linked to the team: submitted [1, 4] with team
        // apps [1, 2, 3] gives {4} and throws. An empty submission passes and is handed on as it
        // is.
        Set<Long> errorAppIds = Sets.difference(Sets.newHashSet(appIds), Sets.newHashSet(appIdList));
        if (!errorAppIds.isEmpty()) {
            throw new MiriaException("提交了不属于该组织的App");
        }
        appPowerService.setAdminEnvPower(adminId,env,appIds);
    }






}
