/*
 * Checks that PrometheusTask.heartbeat posts the group for alert group 1, named 默认组, with full set
 * to "true" and this app's rules rendered as Prometheus alert rules.
 */
package cn.com.talrevex.miria.monitor;

import cn.com.talrevex.miria.common.api.dao.AppMapper;
import cn.com.talrevex.miria.common.api.entity.App;
import cn.com.talrevex.miria.monitor.task.PrometheusTask;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

class PrometheusTaskTest extends HandlerTestBase {

    @Autowired
    private AppMapper appMapper;

    @Autowired
    private PrometheusTask prometheusTask;

    @Test
    void heartbeatPostsTheAlertGroupWithOwnRules() {
        String name = "rules-" + System.nanoTime();
        App app = new App();
        app.setName(name);
        appMapper.insert(app);
        // Two rules in alert group 1, tied to the new app, each with its own silent time of 7.
        for (String metric : new String[]{name + "-cpu", name + "-mem"}) {
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("alertGroupId", 1);
            rule.put("appId", app.getId());
            rule.put("metric", metric);
            rule.put("judgment", ">");
            rule.put("threshold", 0.8);
            rule.put("silentTime", 7);
            call("/MonitorAlarmService/addRule", rule);
        }

        // Clearing the server first means only what this heartbeat posts is read.
        StandInServers.prometheus().clear();
        prometheusTask.heartbeat();

        JsonNode group = StandInServers.prometheus().rule("默认组");
        assertNotNull(group);
        assertEquals("true", group.get("full").asText());
        Map<String, JsonNode> own = new HashMap<>();
        // The group also holds rules from other runs, so only metrics with this test's prefix are
        // kept.
        group.get("alertRule").forEach(rule -> {
            if (rule.get("metric").asText().startsWith(name)) {
                own.put(rule.get("metric").asText(), rule);
            }
        });
        assertEquals(2, own.size());
        JsonNode cpu = own.get(name + "-cpu");
        // expr joins judgment and threshold: ">" and 0.8 give ">0.8". The silent time 7 comes from
        // the rule, and the appName label comes from the app lookup.
        assertEquals(">0.8", cpu.get("expr").asText());
        assertEquals(7, cpu.get("silentTime").asInt());
        assertEquals(name, cpu.get("labels").get("appName").asText());
    }
}
