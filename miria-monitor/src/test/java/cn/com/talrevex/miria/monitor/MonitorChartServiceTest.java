/*
 * Tests the MonitorChartService handlers. queryRange answers the "up" query with a matrix from the
 * server set up by StandInServers.prometheus(). Pointing the service's prometheusUrl at a closed
 * local port makes the handler answer 500 with QueryException. loadChartMetadata lists a chart row
 * inserted directly through the mapper.
 */
package cn.com.talrevex.miria.monitor;

import cn.com.talrevex.miria.common.api.dao.MonitorChartMapper;
import cn.com.talrevex.miria.common.api.entity.MonitorChart;
import cn.com.talrevex.miria.monitor.api.exception.QueryException;
import cn.com.talrevex.miria.monitor.impl.MonitorChartServiceImpl;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MonitorChartServiceTest extends HandlerTestBase {

    @Autowired
    private MonitorChartMapper monitorChartMapper;

    @Autowired
    private MonitorChartServiceImpl monitorChartService;

    @Test
    void queryRangeAnswersSamplesAndUnreachableAnswersQueryException() throws Exception {
        StandInServers.prometheus();
        // start and end are epoch seconds sent as strings, giving a 300-second window sampled
        // every 15 seconds, that is at most 21 points.
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("query", "up");
        param.put("start", String.valueOf(now - 300));
        param.put("end", String.valueOf(now));
        param.put("step", "15");
        JsonNode result = call("/MonitorChartService/queryRange", param);
        assertEquals("success", result.get("status").asText());
        assertEquals("matrix", result.get("data").get("resultType").asText());
        JsonNode series = result.get("data").get("result").get(0);
        assertEquals("up", series.get("metric").get("__name__").asText());
        // Only non-emptiness is checked, since the number of samples depends on the server's data.
        assertTrue(series.get("values").size() > 0);

        // The field is set on the unwrapped target, because a proxy does not hold the
        // prometheusUrl the handler reads.
        Object target = AopTestUtils.getTargetObject(monitorChartService);
        Object url = ReflectionTestUtils.getField(target, "prometheusUrl");
        // Port 9 on the loopback address is expected to refuse the connection. The finally block
        // restores the old URL, because the Spring context is shared by other tests.
        ReflectionTestUtils.setField(target, "prometheusUrl", "http://127.0.0.1:9");
        try {
            ResponseEntity<String> refused = post("/MonitorChartService/queryRange", param);
            assertEquals(500, refused.getStatusCodeValue());
            assertEquals(QueryException.class.getName(), JSON.readTree(refused.getBody()).get("exception").asText());
        } finally {
            ReflectionTestUtils.setField(target, "prometheusUrl", url);
        }
    }

    @Test
    void chartMetadataListsTheTable() {
        MonitorChart chart = new MonitorChart();
        chart.setTitle("chart-" + System.nanoTime());
        chart.setTagName("cpu");
        chart.setTemplate("rate(process_cpu_seconds_total[1m])");
        monitorChartMapper.insert(chart);
        boolean found = false;
        // Every row is scanned because the table may hold charts from other runs; a match needs
        // both the title and the template.
        for (JsonNode row : call("/MonitorChartService/loadChartMetadata")) {
            found |= row.get("title").asText().equals(chart.getTitle()) && row.get("template").asText().equals(chart.getTemplate());
        }
        assertTrue(found);
    }
}
