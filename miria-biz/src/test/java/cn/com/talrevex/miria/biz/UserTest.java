/*
 * Exercises user administration through UserBo and PowerMgrService. It creates a group with two
 * apps and saves a manager and a business-line leader. It then checks their stored groups, the
 * leader's app powers, paging and name search in the user list, a lookup of an admin who exists
 * only in the login service, the group-leader listing, and inserting and deleting a group-user
 * relation. Names carry a random suffix and admin ids are random, so the assertions only see this
 * test's data.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.api.enums.GroupUserRelationTypeEnum;
import cn.com.talrevex.miria.biz.bo.UserBo;
import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.biz.service.AppService;
import cn.com.talrevex.miria.biz.service.AppUserPowerService;
import cn.com.talrevex.miria.biz.service.GroupUserRelationService;
import cn.com.talrevex.miria.biz.service.PowerMgrService;
import cn.com.talrevex.miria.biz.vo.UserVO;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.AppUserPower;
import cn.com.talrevex.miria.repository.database.entity.GroupEntity;
import cn.com.talrevex.miria.repository.database.entity.GroupUserRelationEntity;
import cn.com.talrevex.miria.repository.database.entity.UserEntity;
import cn.com.talrevex.miria.repository.database.params.GroupUser;
import cn.com.talrevex.sso.api.remoteservice.impl.InMemoryAdminService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * 用户：用户分页、设置等级与组、按名字查找(本地没有时查登录服务)、组的业务线负责人
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class UserTest {

    @Autowired
    private UserBo userBo;

    @Autowired
    private PowerMgrService powerMgrService;

    @Autowired
    private AppUserPowerService appUserPowerService;

    @Autowired
    private GroupUserRelationService groupUserRelationService;

    @Autowired
    private AppService appService;

    @Autowired
    private InMemoryAdminService sso;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    @SuppressWarnings("unchecked")
    void usersPageLevelsNamesAndLeaders() throws MiriaException {
        String s = UUID.randomUUID().toString();
        // The new group's id is found afterwards by its unique name.
        powerMgrService.addGroup("group-" + s);
        Long group = powerMgrService.loadGroup().stream().filter(g -> g.getGroupName().equals("group-" + s))
                .map(GroupEntity::getId).findFirst().orElseThrow();
        // Both apps belong to the group; the leader later gets power over exactly these two.
        App a = app("a-" + s, group), b = app("b-" + s, group);
        long manager = id(), leader = id(), dev = id();
        // dev exists only in the login service, not as a local user.
        sso.addAdmin(dev, "dev-" + s, "dev@example.com");

        UserEntity managerUser = user(manager, "manager-" + s, GroupUserRelationTypeEnum.MGR, group);
        userBo.editUserPower(managerUser, true);
        UserEntity leaderUser = user(leader, "leader-" + s, GroupUserRelationTypeEnum.LEADER, group);
        userBo.editUserPower(leaderUser, true);
        // The manager is stored with group 0 even though the user object carried the group, while
        // the leader keeps its group.
        assertEquals(0L, userBo.queryUserByAdminId(manager).getGroupId());
        assertEquals(group, userBo.queryUserByAdminId(leader).getGroupId());
        // The leader gets one LEADER power row per app of its group, here a and b.
        assertEquals(Set.of(a.getId(), b.getId()), appUserPowerService.findPowerByAdminIdAndRole(leader,
                GroupUserRelationTypeEnum.LEADER.getCode()).stream().map(AppUserPower::getAppId).collect(Collectors.toSet()));

        // 第 n 页、每页 1 个：按 id 排第 n 的用户
        Integer position = jdbc.queryForObject("SELECT COUNT(*) FROM tb_user WHERE id <= ?", Integer.class, leaderUser.getId());
        // An empty keyword lists all users. For example, if 7 users have an id at or below the
        // leader's, page 7 of size 1 holds only the leader.
        List<UserEntity> page = (List<UserEntity>) userBo.loadUserList("", position, 1).get("users");
        assertEquals(List.of(leaderUser.getId()), page.stream().map(UserEntity::getId).collect(Collectors.toList()));

        // The two local users match the suffix; dev is not counted although its name also contains
        // it.
        Map<String, Object> found = userBo.loadUserList(s, 1, 10);
        assertEquals(2, found.get("count"));
        // The leader is expected second, after the manager that was saved before it.
        UserEntity leaderFound = ((List<UserEntity>) found.get("users")).get(1);
        // A leader is shown with the leader level's display name and with its group's name filled
        // in.
        assertEquals("业务线负责人", leaderFound.getPowerName());
        assertEquals("group-" + s, leaderFound.getGroupName());
        // No local user has this name, so the entry comes from the login service: it carries dev's
        // admin id but no local id.
        UserEntity fromSso = ((List<UserEntity>) userBo.loadUserList("dev-" + s, 1, 10).get("users")).get(0);
        assertEquals(dev, fromSso.getAdminId());
        assertNull(fromSso.getId());
        // searchByName also resolves dev by name.
        List<UserVO> searched = powerMgrService.searchByName("dev-" + s);
        assertEquals(List.of(dev), searched.stream().map(UserVO::getAdminId).collect(Collectors.toList()));

        // Picks this test's group out of all group-leader entries.
        GroupUser leaders = powerMgrService.queryGroupLeader().stream()
                .filter(g -> g.getGroupId().equals(group)).findFirst().orElseThrow();
        // The app count is the group's two apps, and only the leader, not the manager, is listed.
        assertEquals(2, leaders.getAppCount());
        assertEquals(List.of(leader), leaders.getUsers().stream().map(UserEntity::getAdminId).collect(Collectors.toList()));

        // Inserts a leader relation directly; the count of 1 right after shows that no relation
        // row for the leader existed before.
        GroupUserRelationEntity relation = new GroupUserRelationEntity();
        relation.setGroupId(group);
        relation.setAdminId(leader);
        relation.setRelationType(GroupUserRelationTypeEnum.LEADER.getCode());
        groupUserRelationService.insert(relation);
        String relations = "SELECT COUNT(*) FROM tb_group_user_relation WHERE admin_id = ?";
        assertEquals(1, jdbc.queryForObject(relations, Integer.class, leader));
        // deleteByAdmin removes the admin's relation row, bringing the count back to 0.
        groupUserRelationService.deleteByAdmin(leader);
        assertEquals(0, jdbc.queryForObject(relations, Integer.class, leader));
    }

    private App app(String name, Long groupId) throws MiriaException {
        App app = new App();
        app.setName(name);
        app.setGroupId(groupId);
        appService.createApp(app);
        return app;
    }

    /**
     * Builds an unsaved user whose power level is the relation type's code; callers persist it
     * through editUserPower.
     */
    private static UserEntity user(long adminId, String name, GroupUserRelationTypeEnum level, Long groupId) {
        UserEntity user = new UserEntity();
        user.setAdminId(adminId);
        user.setUserName(name);
        user.setPowerLv(level.getCode());
        user.setGroupId(groupId);
        return user;
    }

    private static long id() {
        return ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);
    }
}
