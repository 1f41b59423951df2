/*
 * Exercises app permissions in two ways. teamPowersPerEnvironment sets up admins, a team under the
 * miria root group and the manager role in the in-memory SSO service. It then grants
 * per-environment publish powers through AppPowerBo and checks which deploys each admin may
 * publish. ownersAndLeadersAddedAndRemoved works on the local user and power tables: it adds an
 * owner, removes one environment, toggles a leader's power on one app and checks the listings
 * PowerMgrService builds. Random ids and the per-instance suffix s keep rows of separate tests and
 * runs apart.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.api.enums.GroupUserRelationTypeEnum;
import cn.com.talrevex.miria.biz.bo.AdminGroupBo;
import cn.com.talrevex.miria.biz.bo.AppPowerBo;
import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.biz.service.AppPowerService;
import cn.com.talrevex.miria.biz.service.AppService;
import cn.com.talrevex.miria.biz.service.AppUserPowerService;
import cn.com.talrevex.miria.biz.service.PowerMgrService;
import cn.com.talrevex.miria.biz.service.UserService;
import cn.com.talrevex.miria.biz.vo.AppPowerVO;
import cn.com.talrevex.miria.biz.vo.UserGroupAppPowerVO;
import cn.com.talrevex.miria.biz.vo.UserVO;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.entity.UserEntity;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.sso.api.domain.dto.AdminGroupDto;
import cn.com.talrevex.sso.api.remoteservice.impl.InMemoryAdminService;
import cn.com.talrevex.sso.api.tool.SystemInfo;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 权限：团队里员工在各环境的应用发布权限；应用的负责人(owner, 分环境)与业务线负责人(leader)的增删；谁能操作应用
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class PowerTest {

    /**
     * Power level codes. They are compared with getPowerLv and passed as the role argument to
     * hasPower.
     */
    private static final int LEADER = GroupUserRelationTypeEnum.LEADER.getCode();

    private static final int OWNER = GroupUserRelationTypeEnum.OWNER.getCode();

    @Autowired
    private AppPowerBo appPowerBo;

    @Autowired
    private AppPowerService appPowerService;

    @Autowired
    private AppUserPowerService appUserPowerService;

    @Autowired
    private PowerMgrService powerMgrService;

    @Autowired
    private UserService userService;

    @Autowired
    private AdminGroupBo adminGroupBo;

    @Autowired
    private AppService appService;

    @Autowired
    private InMemoryAdminService sso;

    /**
     * JUnit creates a new instance for each test method by default, so each test gets its own
     * suffix.
     */
    private final String s = UUID.randomUUID().toString();

    @Test
    void teamPowersPerEnvironment() throws MiriaException {
        long team = id();
        AdminDto manager = sso.addAdmin(id(), "manager-" + s, "manager@example.com");
        AdminDto dev = sso.addAdmin(id(), "dev-" + s, "dev@example.com");
        AdminDto outsider = sso.addAdmin(id(), "outsider-" + s, "outsider@example.com");
        // The root group lives in the shared SSO service, so it is only created when no earlier
        // test or run has made it.
        AdminGroupDto root = sso.findRootGroupByKey(AdminGroupBo.MIRIA_ROOT_KEY);
        if (root == null) {
            root = sso.addRootGroup(id(), "miria", AdminGroupBo.MIRIA_ROOT_KEY);
        }
        sso.addGroup(team, "team-" + s, root.getId());
        sso.addAdminToGroup(manager.getId(), team);
        sso.addAdminToGroup(dev.getId(), team);
        // The manager role for this system is what lets manager publish b on PRD below without
        // holding any per-app power.
        sso.addRoleName(SystemInfo.getThisSystemId(), manager.getId(), AdminGroupBo.MANAGER_ROLE);
        App a = app("a-" + s, null), b = app("b-" + s, null), c = app("c-" + s, null);
        adminGroupBo.addAppToGroup(team, a.getName());
        adminGroupBo.addAppToGroup(team, b.getName());

        // The second call replaces the first list, leaving dev with TEST power on b only. c was
        // never added to the team, so granting it throws.
        appPowerBo.setAdminEnvPower(team, dev.getId(), Environment.TEST, List.of(a.getId(), b.getId()));
        appPowerBo.setAdminEnvPower(team, dev.getId(), Environment.TEST, List.of(b.getId()));
        assertThrows(MiriaException.class,
                () -> appPowerBo.setAdminEnvPower(team, dev.getId(), Environment.TEST, List.of(c.getId())));
        assertEquals(Set.of(b.getId()), appPowerService.getHasPowerAppIds(dev.getId(), Environment.TEST));
        // getGroupAdminAppPower lists every app of the team with a flag, so a appears as false
        // instead of being left out.
        Map<Long, Boolean> powers = appPowerBo.getGroupAdminAppPower(team, dev.getId(), Environment.TEST).stream()
                .collect(Collectors.toMap(AppPowerVO::getAppId, AppPowerVO::getPower));
        assertEquals(Map.of(a.getId(), false, b.getId(), true), powers);

        // dev may publish b on TEST but not on PRD, where nothing was granted; outsider belongs to
        // no team; manager passes through the role.
        assertTrue(appPowerBo.hasAppPublishPower(dev, deploy(b, Environment.TEST)));
        assertFalse(appPowerBo.hasAppPublishPower(dev, deploy(b, Environment.PRD)));
        assertFalse(appPowerBo.hasAppPublishPower(outsider, deploy(b, Environment.TEST)));
        assertTrue(appPowerBo.hasAppPublishPower(manager, deploy(b, Environment.PRD)));
    }

    @Test
    void ownersAndLeadersAddedAndRemoved() {
        long group = id(), owner = id(), leader = id();
        App a = app("a-" + s, group), b = app("b-" + s, group);
        UserEntity leaderUser = new UserEntity();
        leaderUser.setAdminId(leader);
        leaderUser.setUserName("leader-" + s);
        leaderUser.setPowerLv(LEADER);
        leaderUser.setGroupId(group);
        userService.saveOrUpdate(leaderUser);
        UserVO ownerVO = new UserVO();
        ownerVO.setAdminId(owner);
        ownerVO.setUserName("owner-" + s);

        // -1 as the environment adds the owner on every environment. After PRE is removed, TEST
        // and PRD remain in that order. The owner, never saved before, is stored at the owner
        // level.
        powerMgrService.addOwner(a.getId(), ownerVO, -1);
        powerMgrService.deleteOwner(owner, a.getId(), Environment.PRE.getCode());
        assertEquals(List.of(Environment.TEST.getCode(), Environment.PRD.getCode()),
                powerMgrService.loadOwnerList(a.getId()).stream().map(UserVO::getEnvId).collect(Collectors.toList()));
        assertEquals(OWNER, userService.queryUserByAdminId(owner).getPowerLv());
        assertTrue(appUserPowerService.hasPower(owner, a.getId(), Environment.PRD.getCode(), OWNER));
        assertFalse(appUserPowerService.hasPower(owner, a.getId(), Environment.PRE.getCode(), OWNER));
        // Owner power is per app, and nothing was granted on b.
        assertFalse(appUserPowerService.hasPower(owner, b.getId(), Environment.TEST.getCode(), OWNER));

        // changePower takes no environment, yet hasPower then finds the leader power when asked
        // for PRD.
        appUserPowerService.changePower(leader, b.getId(), true);
        assertTrue(appUserPowerService.hasPower(leader, b.getId(), Environment.PRD.getCode(), LEADER));
        // loadUserGroupApp lists the group's apps with their owner's name and whether leader holds
        // power. a has an owner but no leader power.
        Map<Long, UserGroupAppPowerVO> apps = powerMgrService.loadUserGroupApp(leader, group).stream()
                .collect(Collectors.toMap(App::getId, vo -> vo));
        assertEquals("owner-" + s, apps.get(a.getId()).getOwner());
        assertFalse(apps.get(a.getId()).getHasPower());
        assertTrue(apps.get(b.getId()).getHasPower());
        // loadAppListByAdminId returns only apps the admin holds power on, here b alone.
        assertEquals(List.of(b.getId()), powerMgrService.loadAppListByAdminId(leader).stream()
                .map(App::getId).collect(Collectors.toList()));
        appUserPowerService.changePower(leader, b.getId(), false);
        assertFalse(appUserPowerService.hasPower(leader, b.getId(), Environment.PRD.getCode(), LEADER));
        // Turning the power off leaves this admin with no leader powers at all.
        assertTrue(appUserPowerService.findPowerByAdminIdAndRole(leader, LEADER).isEmpty());
    }

    /**
     * Creates the app through AppService, after which the tests read its id. The checked
     * MiriaException is rethrown unchecked, so callers need no try block.
     */
    private App app(String name, Long groupId) {
        App app = new App();
        app.setName(name);
        app.setGroupId(groupId);
        try {
            appService.createApp(app);
        } catch (MiriaException e) {
            throw new IllegalStateException(e);
        }
        return app;
    }

    /**
     * Only app and environment are set, since those are what hasAppPublishPower is checked against
     * here.
     */
    private static Deploy deploy(App app, Environment env) {
        Deploy deploy = new Deploy();
        deploy.setAppId(app.getId());
        deploy.setEnvId(env.getCode());
        return deploy;
    }

    /**
     * Worked: ids fall in [1099511627776, 1125899906842624), that is 2^40 up to but not including
     * 2^50, so ids drawn by separate tests rarely collide.
     */
    private static long id() {
        return ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);
    }
}
