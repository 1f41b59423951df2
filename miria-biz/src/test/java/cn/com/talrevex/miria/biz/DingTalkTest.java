/*
 * Checks robot rows through DingTalkService and the binding of robots to apps per alarm type
 * through ProjectDingTalkService, using random UUID names so that rows from other runs never
 * match. The first test adds, finds, updates, pages and deletes one robot. The second inserts an
 * app through AppMapper, binds two robots under MONITOR, moves one to LOG and reads the tokens per
 * type.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.api.enums.AlarmTypeEnum;
import cn.com.talrevex.miria.biz.service.DingTalkService;
import cn.com.talrevex.miria.biz.service.ProjectDingTalkService;
import cn.com.talrevex.miria.biz.vo.ProjectRobotVO;
import cn.com.talrevex.miria.monitor.api.vo.AlarmTypeVO;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.DingtalkEntity;
import cn.com.talrevex.miria.repository.database.mapper.AppMapper;
import cn.com.talrevex.miria.repository.database.params.AddDingRobotParam;
import cn.com.talrevex.miria.repository.database.params.DingtalkQuery;
import cn.com.talrevex.miria.repository.database.params.ProjectRobotParam;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 钉钉机器人与应用的机器人绑定
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DingTalkTest {

    @Autowired
    private DingTalkService dingTalkService;

    @Autowired
    private ProjectDingTalkService projectDingTalkService;

    @Autowired
    private AppMapper appMapper;

    @Test
    void robotsAddFindUpdatePageDelete() {
        String name = "robot-" + UUID.randomUUID();
        long id = dingTalkService.addDingTalk(robot(0, name, "token-" + name));

        // getByNameOrToken matches when either the name or the token is equal, as the two lookups
        // with one wrong field show.
        assertEquals(id, dingTalkService.getByNameOrToken(robot(0, name, "other")).getId());
        assertEquals(id, dingTalkService.getByNameOrToken(robot(0, "other", "token-" + name)).getId());

        // The update renames the robot, yet the query on the old name still finds exactly one row,
        // so the dingtalkName filter is not an exact match.
        assertTrue(dingTalkService.updateDingRobot(robot(id, name + "-new", "token2-" + name)));
        DingtalkQuery query = new DingtalkQuery(10, 1).addDingtalkQuery("dingtalkName", name);
        List<DingtalkEntity> page = dingTalkService.listByQuery(query);
        assertEquals(1, dingTalkService.countByQuery(query));
        assertEquals(name + "-new", page.get(0).getDingtalkName());
        assertEquals("token2-" + name, page.get(0).getDingtalkToken());

        // After deleteDingTalks the renamed robot is not found, and deleteDingRobot returns false
        // for the id already deleted.
        assertTrue(dingTalkService.deleteDingTalks(id));
        assertNull(dingTalkService.getByNameOrToken(robot(0, name + "-new", "none")));
        assertFalse(dingTalkService.deleteDingRobot(id));
    }

    @Test
    void projectRobotsBindPerAlarmType() {
        String name = "robot-" + UUID.randomUUID();
        App app = new App();
        app.setName("app-" + name);
        // insert fills app.getId(), which every binding below refers to.
        appMapper.insert(app);
        long monitorRobot = dingTalkService.addDingTalk(robot(0, name + "-m", "token-m-" + name));
        long logRobot = dingTalkService.addDingTalk(robot(0, name + "-l", "token-l-" + name));

        assertTrue(projectDingTalkService.addProjectDingTalk(binding(null, app.getId(), AlarmTypeEnum.MONITOR, monitorRobot)));
        // A second robot under the same app and MONITOR type is accepted, while robot id -1 is
        // refused with IllegalArgumentException.
        assertTrue(projectDingTalkService.addProjectDingTalk(binding(null, app.getId(), AlarmTypeEnum.MONITOR, logRobot)));
        assertThrows(IllegalArgumentException.class,
                () -> projectDingTalkService.addProjectDingTalk(binding(null, app.getId(), AlarmTypeEnum.LOG, -1L)));

        DingtalkQuery query = new DingtalkQuery(10, 1).addDingtalkQuery("appId", app.getId());
        List<ProjectRobotVO> page = projectDingTalkService.listProjectRobotVOByQuery(query);
        assertEquals(2, projectDingTalkService.countProjectRobotVOByQuery(query));
        // Both bindings are still MONITOR here, so the log robot's row shows the MONITOR type's
        // name; the view also joins in the app and robot names.
        ProjectRobotVO logBinding = page.stream().filter(vo -> vo.getDingtalkId() == logRobot).findFirst().orElseThrow();
        assertEquals(app.getName(), logBinding.getAppName());
        assertEquals(name + "-l", logBinding.getDingtalkName());
        assertEquals("监控报警", logBinding.getAlarmTypeName());

        // Moving logRobot to LOG leaves exactly one token under each type; after the delete, LOG
        // gives an empty list, not null.
        assertTrue(projectDingTalkService.updateProjectDingTalk(binding(logBinding.getId(), app.getId(), AlarmTypeEnum.LOG, logRobot)));
        assertEquals(List.of("token-m-" + name), projectDingTalkService.getDingTokens(app.getId(), AlarmTypeEnum.MONITOR));
        assertEquals(List.of("token-l-" + name), projectDingTalkService.getDingTokens(app.getId(), AlarmTypeEnum.LOG));

        assertTrue(projectDingTalkService.deleteProjectDingTalk(logBinding.getId()));
        assertEquals(List.of(), projectDingTalkService.getDingTokens(app.getId(), AlarmTypeEnum.LOG));

        assertEquals(List.of("监控报警", "日志报警"),
                projectDingTalkService.getAlarmTypes().stream().map(AlarmTypeVO::getTypeName).collect(Collectors.toList()));
    }

    private static AddDingRobotParam robot(long id, String name, String token) {
        AddDingRobotParam param = new AddDingRobotParam();
        param.setId(id);
        param.setDingtalkName(name);
        param.setDingtalkToken(token);
        return param;
    }

    /**
     * Takes boxed ids so that null can stand for a new binding; the alarm type is passed as its
     * code.
     */
    static ProjectRobotParam binding(Long id, Long appId, AlarmTypeEnum type, Long robotId) {
        ProjectRobotParam param = new ProjectRobotParam();
        param.setId(id);
        param.setAppId(appId);
        param.setAlarmType(type.getCode());
        param.setDingtalkId(robotId);
        return param;
    }
}
