/*
 * Runs the handlers for app-to-robot bindings. It creates an app and two robots through the
 * mappers, then adds three bindings by alarm type and rejects a repeat. It pages the rows with
 * their joined robot, app and alarm-type names, counts bindings by filter, updates one binding,
 * deletes another, and checks the alarm type list.
 */
package cn.com.talrevex.miria.monitor;

import cn.com.talrevex.miria.common.api.dao.AppMapper;
import cn.com.talrevex.miria.common.api.dao.DingtalkMapper;
import cn.com.talrevex.miria.common.api.entity.App;
import cn.com.talrevex.miria.common.api.entity.Dingtalk;
import cn.com.talrevex.miria.monitor.api.exception.DuplicateException;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ProjectDingTalkServiceTest extends HandlerTestBase {

    /**
     * These fields have the same names as the protected fields in HandlerTestBase and hide them;
     * both copies are injected.
     */
    @Autowired
    private AppMapper appMapper;

    @Autowired
    private DingtalkMapper dingtalkMapper;

    @Test
    void pageDuplicateUpdateDeleteCount() throws Exception {
        String name = "pd-" + System.nanoTime();
        App app = new App();
        app.setName(name);
        appMapper.insert(app);
        Dingtalk robot1 = robot(name + "-r1");
        Dingtalk robot2 = robot(name + "-r2");

        // The three bindings are (robot1, type 1), (robot1, type 2) and (robot2, type 1).
        call("/ProjectDingTalkService/addProjectDingTalk", binding(null, app.getId(), 1, robot1.getId()));
        call("/ProjectDingTalkService/addProjectDingTalk", binding(null, app.getId(), 2, robot1.getId()));
        call("/ProjectDingTalkService/addProjectDingTalk", binding(null, app.getId(), 1, robot2.getId()));
        // Repeating (robot2, type 1) must fail with status 500 and DuplicateException named in the
        // body.
        ResponseEntity<String> duplicate = post("/ProjectDingTalkService/addProjectDingTalk", binding(null, app.getId(), 1, robot2.getId()));
        assertEquals(500, duplicate.getStatusCodeValue());
        assertEquals(DuplicateException.class.getName(), JSON.readTree(duplicate.getBody()).get("exception").asText());

        // With 3 rows and a page size of 2, page 2 holds 1 row. Each row shows alarm type 1 as
        // 监控报警 and type 2 as 日志报警.
        JsonNode page1 = call("/ProjectDingTalkService/listProjectRobot", page(app.getId(), 1, 2));
        JsonNode page2 = call("/ProjectDingTalkService/listProjectRobot", page(app.getId(), 2, 2));
        assertEquals(3, page2.get("total").asInt());
        assertEquals(1, page2.get("list").size());
        assertEquals(Set.of(name + "-r1 监控报警", name + "-r1 日志报警", name + "-r2 监控报警"), rows(page1, page2));
        // Every row carries the bound app's name, which is the unique test name.
        page2.get("list").forEach(row -> assertEquals(name, row.get("appName").asText()));
        // With only the app and type 1 set, the count covers robot1 and robot2, giving 2.
        assertEquals(2, call("/ProjectDingTalkService/countByAppIdAndAlarmTypeAndDingtalkId", binding(null, app.getId(), 1, null)).asInt());

        // Filtering by app, type and robot matches exactly one binding, so the first row is the
        // one to change.
        JsonNode monitorOfRobot2 = call("/ProjectDingTalkService/listProjectRobot", binding(null, app.getId(), 1, robot2.getId())).get("list").get(0);
        // Moves robot2's binding from type 1 to type 2.
        call("/ProjectDingTalkService/updateProjectDingTalk", binding(monitorOfRobot2.get("id").asLong(), app.getId(), 2, robot2.getId()));
        JsonNode logOfRobot1 = call("/ProjectDingTalkService/listProjectRobot", binding(null, app.getId(), 2, robot1.getId())).get("list").get(0);
        // Deletes robot1's type 2 binding, which leaves robot1 on 监控报警 and robot2 on 日志报警.
        call("/ProjectDingTalkService/deleteProjectDingTalk", logOfRobot1.get("id").asLong());
        JsonNode all = call("/ProjectDingTalkService/listProjectRobot", page(app.getId(), 1, 10));
        assertEquals(Set.of(name + "-r1 监控报警", name + "-r2 日志报警"), rows(all));
        // Only robot2 is now bound with type 2 for this app.
        assertEquals(1, call("/ProjectDingTalkService/countByAppIdAndAlarmTypeAndDingtalkId", binding(null, app.getId(), 2, robot2.getId())).asInt());

        JsonNode types = call("/ProjectDingTalkService/getAlarmTypes");
        // The alarm types come back in order: type 1 named 监控报警 first, then code 2.
        assertEquals("监控报警", types.get(0).get("typeName").asText());
        assertEquals(2, types.get(1).get("code").asInt());
    }

    private Dingtalk robot(String name) {
        // The robot's token equals its name, which keeps tokens unique through the nanoTime-based
        // name.
        Dingtalk robot = new Dingtalk();
        robot.setDingtalkName(name);
        robot.setDingtalkToken(name);
        dingtalkMapper.insert(robot);
        return robot;
    }

    private static Map<String, Object> binding(Long id, Long appId, Integer alarmType, Long dingtalkId) {
        Map<String, Object> binding = new LinkedHashMap<>();
        binding.put("id", id);
        binding.put("appId", appId);
        binding.put("alarmType", alarmType);
        binding.put("dingtalkId", dingtalkId);
        return binding;
    }

    private static Map<String, Object> page(Long appId, int pageNum, int pageSize) {
        // The paging argument is a binding with only the app id set, plus pageNum and pageSize.
        Map<String, Object> param = binding(null, appId, null, null);
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);
        return param;
    }

    /** 每行: 机器人名 告警类型名 */
    private static Set<String> rows(JsonNode... pages) {
        Set<String> rows = new HashSet<>();
        for (JsonNode page : pages) {
            // A set is used, so row order within and across pages does not matter.
            page.get("list").forEach(row -> rows.add(row.get("dingtalkName").asText() + " " + row.get("alarmTypeName").asText()));
        }
        return rows;
    }
}
