/*
 * Exercises the team features of AdminGroupBo against the in-memory login service. Each test
 * builds a team group under the MIRIA root group with a manager, a developer and an outsider, and
 * puts apps into it. It then checks the team listing, member app counts, owner appointment, the
 * team's app list and app removal. Names carry a random suffix and ids are random, so the
 * assertions only see this test's data.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.biz.bo.AdminGroupBo;
import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.biz.service.AppOwnerService;
import cn.com.talrevex.miria.biz.service.AppService;
import cn.com.talrevex.miria.biz.vo.AdminAppVO;
import cn.com.talrevex.miria.biz.vo.AdminGroupVO;
import cn.com.talrevex.miria.biz.vo.AppVO;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.sso.api.domain.dto.AdminGroupDto;
import cn.com.talrevex.sso.api.remoteservice.impl.InMemoryAdminService;
import cn.com.talrevex.sso.api.tool.RequestTool;
import cn.com.talrevex.sso.api.tool.SystemInfo;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 团队：登录服务里 MIRIA 下的各团队、负责人、应用数，团队的应用和成员
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TeamTest {

    @Autowired
    private AdminGroupBo adminGroupBo;

    @Autowired
    private AppService appService;

    @Autowired
    private AppOwnerService appOwnerService;

    @Autowired
    private InMemoryAdminService sso;

    /**
     * Random suffix for every name this test creates, so lookups by name match only this test's
     * rows.
     */
    private final String s = UUID.randomUUID().toString();

    /**
     * JUnit creates a new instance for each test method, so each test gets its own team and admin
     * ids.
     */
    private final long team = id(), manager = id(), dev = id(), outsider = id();

    @Test
    void teamsWithManagersAppsAndMembers() throws MiriaException {
        // team() creates app a already in the team; b is created outside it and then added by
        // name, so the team holds two apps.
        App a = team(), b = app("b-" + s);
        adminGroupBo.addAppToGroup(team, b.getName());

        AdminGroupVO vo = adminGroupBo.loadGroupList().stream()
                .filter(group -> group.getId() == team).findFirst().orElseThrow();
        assertEquals("team-" + s, vo.getName());
        assertEquals(2, vo.getAppNum());
        // The manager's name is reported because team() gave that admin the manager role.
        assertEquals("manager-" + s, vo.getManager());

        // Makes dev the owner of a; the member map then shows dev with 1 app and the manager with
        // 0.
        adminGroupBo.appointOwner(team, a.getId(), dev);
        Map<Long, Integer> members = adminGroupBo.findAdminForGroup(team).stream()
                .collect(Collectors.toMap(AdminAppVO::getAdminId, AdminAppVO::getAppNum));
        assertEquals(Map.of(manager, 0, dev, 1), members);

        // The app list is loaded with dev set as the current admin through RequestTool; the
        // finally block removes it so it does not stay set for later code.
        RequestTool.setAdminId(dev);
        try {
            List<AppVO> apps = adminGroupBo.loadGroupAppList(team);
            // Apps are expected in creation order, a before b.
            assertEquals(List.of(a.getId(), b.getId()), apps.stream().map(App::getId).collect(Collectors.toList()));
            assertEquals("dev-" + s, apps.get(0).getOwnerList().get(0).getAdminName());
        } finally {
            RequestTool.removeAdminId();
        }

        // Removing a from the team also drops its owners: the owner lookup for a is empty
        // afterwards, and only b is still listed.
        adminGroupBo.removeAppForGroup(team, a.getId());
        assertTrue(appOwnerService.findOwnersByAppIds(List.of(a.getId())).isEmpty());
        assertEquals(List.of(b.getId()), adminGroupBo.loadGroupAppList(team).stream().map(App::getId).collect(Collectors.toList()));
    }

    @Test
    void refusesUnknownAppAndOutsiders() throws MiriaException {
        // c is created but never added to the team.
        App a = team(), c = app("c-" + s);
        // An app name that does not exist is refused.
        assertThrows(MiriaException.class, () -> adminGroupBo.addAppToGroup(team, "none-" + s));
        // Appointing an owner for an app outside the team is refused.
        assertThrows(MiriaException.class, () -> adminGroupBo.appointOwner(team, c.getId(), dev));
        // Appointing an admin who is not a team member is refused.
        assertThrows(MiriaException.class, () -> adminGroupBo.appointOwner(team, a.getId(), outsider));
        // None of the refused calls left an owner row behind.
        assertTrue(appOwnerService.findOwnersByAppIds(List.of(a.getId(), c.getId())).isEmpty());
    }

    /**
     * 登录服务里 MIRIA 下建本测试的团队(负责人、开发各一人，另有一名团队外员工)，并放入一个应用
     */
    private App team() throws MiriaException {
        // The root group may already exist from another test, so it is reused and only created
        // when missing.
        AdminGroupDto root = sso.findRootGroupByKey(AdminGroupBo.MIRIA_ROOT_KEY);
        if (root == null) {
            root = sso.addRootGroup(id(), "miria", AdminGroupBo.MIRIA_ROOT_KEY);
        }
        sso.addGroup(team, "team-" + s, root.getId());
        sso.addAdmin(manager, "manager-" + s, "manager@example.com");
        sso.addAdmin(dev, "dev-" + s, "dev@example.com");
        sso.addAdmin(outsider, "outsider-" + s, "outsider@example.com");
        sso.addAdminToGroup(manager, team);
        sso.addAdminToGroup(dev, team);
        // Only the manager gets the manager role for this system, which is what loadGroupList
        // reports as the team's manager.
        sso.addRoleName(SystemInfo.getThisSystemId(), manager, AdminGroupBo.MANAGER_ROLE);
        App a = app("a-" + s);
        adminGroupBo.addAppToGroup(team, a.getName());
        return a;
    }

    /**
     * Creates an app with only a name; the tests read getId() from the returned object after
     * createApp.
     */
    private App app(String name) throws MiriaException {
        App app = new App();
        app.setName(name);
        appService.createApp(app);
        return app;
    }

    /**
     * Random id in [2^40, 2^50), that is from 1,099,511,627,776 up to 1,125,899,906,842,623, drawn
     * fresh on each call.
     */
    private static long id() {
        return ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);
    }
}
