/*
 * Runs the MonitorAlarmService rule handlers. It adds three rules on a nanoTime-unique metric, one
 * for each judgment, plus a default rule on metric + "-default". It then pages, updates and
 * deletes rules, reads the default rules, and checks the first push type.
 */
package cn.com.talrevex.miria.monitor;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MonitorAlarmServiceTest extends HandlerTestBase {

    @Test
    void rulesPageUpdateDeleteDefaultsAndPushTypes() {
        String metric = "rule-" + System.nanoTime();
        // These three rules have isDefault 0. The later total of 3 means the default rule on the
        // "-default" metric must not match this metric's page filter.
        for (String judgment : new String[]{">", "<", "="}) {
            call("/MonitorAlarmService/addRule", rule(null, metric, judgment, 0));
        }
        call("/MonitorAlarmService/addRule", rule(null, metric + "-default", ">", 1));

        JsonNode page1 = call("/MonitorAlarmService/listAlertCollectRules", page(metric, 1, 2));
        JsonNode page2 = call("/MonitorAlarmService/listAlertCollectRules", page(metric, 2, 2));
        // 3 rows with a page size of 2 leave a single row on page 2.
        assertEquals(3, page2.get("total").asInt());
        assertEquals(1, page2.get("list").size());
        assertEquals(Set.of(">", "<", "="), judgments(page1, page2));

        long updated = page2.get("list").get(0).get("id").asLong();
        // Changes the judgment of page 2's row to ">=". Then the first row of page 1 is deleted
        // with a map holding only its id, because rule() puts nothing else when metric is null.
        call("/MonitorAlarmService/updateCollect", rule(updated, metric, ">=", 0));
        call("/MonitorAlarmService/deleteCollect", rule(page1.get("list").get(0).get("id").asLong(), null, null, null));
        JsonNode all = call("/MonitorAlarmService/listAlertCollectRules", page(metric, 1, 10));
        // After the delete, only page 1's second judgment and ">=" remain.
        assertEquals(Set.of(page1.get("list").get(1).get("judgment").asText(), ">="), judgments(all));

        Map<String, Object> defaults = new LinkedHashMap<>();
        defaults.put("metric", metric + "-default");
        defaults.put("isDefault", 1);
        // A single map argument carries both the metric and the isDefault filter.
        JsonNode defaultRules = call("/MonitorAlarmService/listDefaultAlertCollectRules", defaults);
        assertEquals(1, defaultRules.size());
        // The threshold 0.8 written by rule() is compared with a 1e-6 tolerance because it comes
        // back as a floating-point number.
        assertEquals(0.8, defaultRules.get(0).get("threshold").asDouble(), 1e-6);

        // No arguments, so the request body is an empty JSON array.
        JsonNode pushTypes = call("/MonitorAlarmService/getAlertTypes");
        // The first push type must be code 1, "dingding", with the display name 钉钉.
        assertEquals(1, pushTypes.get(0).get("code").asInt());
        assertEquals("dingding", pushTypes.get(0).get("type").asText());
        assertEquals("钉钉", pushTypes.get(0).get("typeName").asText());
    }

    private static Map<String, Object> rule(Long id, String metric, String judgment, Integer isDefault) {
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("id", id);
        // When metric is null, only the id goes into the map. Every other call gets fixed values:
        // alert group 1, threshold 0.8, threshold type 1, silent time 5.
        if (metric != null) {
            rule.put("alertGroupId", 1);
            rule.put("metric", metric);
            rule.put("judgment", judgment);
            rule.put("threshold", 0.8);
            rule.put("thresholdType", 1);
            rule.put("silentTime", 5);
            rule.put("isDefault", isDefault);
        }
        return rule;
    }

    private static Map<String, Object> page(String metric, int pageNum, int pageSize) {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("metric", metric);
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);
        return param;
    }

    /**
     * Collects the judgment of every row of all given pages into one set.
     */
    private static Set<String> judgments(JsonNode... pages) {
        Set<String> judgments = new HashSet<>();
        for (JsonNode page : pages) {
            page.get("list").forEach(row -> judgments.add(row.get("judgment").asText()));
        }
        return judgments;
    }
}
