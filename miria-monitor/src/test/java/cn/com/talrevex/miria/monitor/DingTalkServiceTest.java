/*
 * Runs the DingTalk robot handlers end to end. It adds three robots that share a nanoTime-based
 * name, rejects a repeated token, pages through the rows, then updates one robot and deletes
 * another. The unique name keeps rows left by earlier runs out of the name-filtered pages.
 */
package cn.com.talrevex.miria.monitor;

import cn.com.talrevex.miria.monitor.api.exception.DuplicateException;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DingTalkServiceTest extends HandlerTestBase {

    @Test
    void pageDuplicateUpdateDelete() throws Exception {
        String name = "robot-" + System.nanoTime();
        for (int i = 1; i <= 3; i++) {
            // Tokens are name-t1, name-t2 and name-t3, all under the same robot name.
            call("/DingTalkService/addDingTalk", robot(null, name, name + "-t" + i));
        }
        // Re-adding name-t1 must fail with status 500 and a body whose "exception" field names
        // DuplicateException.
        ResponseEntity<String> duplicate = post("/DingTalkService/addDingTalk", robot(null, name, name + "-t1"));
        assertEquals(500, duplicate.getStatusCodeValue());
        assertEquals(DuplicateException.class.getName(), JSON.readTree(duplicate.getBody()).get("exception").asText());

        // There are 3 rows with a page size of 2, so page 1 has 2 rows and page 2 has 1, while
        // total reports 3. Tokens are compared as a set because row order is not asserted.
        JsonNode page1 = call("/DingTalkService/listDingTalk", page(name, 1, 2));
        JsonNode page2 = call("/DingTalkService/listDingTalk", page(name, 2, 2));
        assertEquals(3, page2.get("total").asInt());
        assertEquals(2, page1.get("list").size());
        assertEquals(1, page2.get("list").size());
        assertEquals(Set.of(name + "-t1", name + "-t2", name + "-t3"), tokens(page1, page2));

        JsonNode last = page2.get("list").get(0);
        long id = last.get("id").asLong();
        // This updates the token of the only row on page 2. The first row of page 1 is then
        // deleted, which leaves page 1's second row and the updated one.
        call("/DingTalkService/updateDingTalk", robot(id, name, name + "-new"));
        call("/DingTalkService/deleteDingRobot", page1.get("list").get(0).get("id").asLong());
        JsonNode all = call("/DingTalkService/listDingTalk", page(name, 1, 10));
        assertEquals(2, all.get("total").asInt());
        Set<String> expected = new HashSet<>(Set.of(page1.get("list").get(1).get("dingtalkToken").asText(), name + "-new"));
        assertEquals(expected, tokens(all));
    }

    /**
     * A null id is still put into the map, so the handler receives "id": null.
     */
    private static Map<String, Object> robot(Long id, String name, String token) {
        Map<String, Object> robot = new LinkedHashMap<>();
        robot.put("id", id);
        robot.put("dingtalkName", name);
        robot.put("dingtalkToken", token);
        return robot;
    }

    private static Map<String, Object> page(String name, int pageNum, int pageSize) {
        // The paging argument is a robot map with only the name set, plus pageNum and pageSize.
        Map<String, Object> param = robot(null, name, null);
        param.put("pageNum", pageNum);
        param.put("pageSize", pageSize);
        return param;
    }

    /**
     * Collects dingtalkToken from every row of all given pages into one set.
     */
    private static Set<String> tokens(JsonNode... pages) {
        Set<String> tokens = new HashSet<>();
        for (JsonNode page : pages) {
            page.get("list").forEach(row -> tokens.add(row.get("dingtalkToken").asText()));
        }
        return tokens;
    }
}
