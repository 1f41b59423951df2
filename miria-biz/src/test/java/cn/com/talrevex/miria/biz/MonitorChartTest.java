/*
 * Checks that MonitorChartBo answers Prometheus range queries with the same series Prometheus
 * returns when asked directly, and that chart templates stored in tb_monitor_chart come back from
 * loadChartMetadata. The range test sends one MonitorChartParam through the bo and the same query
 * over plain HTTP, then compares both result arrays as JSON trees. The metadata test inserts a row
 * by JDBC and finds it by its random tag.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.biz.bo.MonitorChartBo;
import cn.com.talrevex.miria.monitor.api.entity.prometheus.QueryResult;
import cn.com.talrevex.miria.monitor.api.param.MonitorChartParam;
import cn.com.talrevex.miria.repository.database.entity.prometheus.MonitorTemplate;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import javax.sql.DataSource;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/**
 * 监控图表: 经 prometheus.url 的区间查询与图表元数据
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class MonitorChartTest {

    @Autowired
    private MonitorChartBo monitorChartBo;

    @Autowired
    private DataSource dataSource;

    @BeforeAll
    static void servers() {
        StandInServers.start();
    }

    @Test
    void rangeQueryAnswersPrometheusSamples() throws Exception {
        // Times are epoch seconds and the window ends a minute before now, so it lies wholly in
        // the past. Worked: start = end - 300 with step 15 gives up to 21 points (300 / 15 + 1).
        long end = System.currentTimeMillis() / 1000 - 60;
        MonitorChartParam param = new MonitorChartParam();
        param.setQuery("up{job=\"prometheus\"}");
        param.setStart(String.valueOf(end - 300));
        param.setEnd(String.valueOf(end));
        param.setStep("15");

        QueryResult result = monitorChartBo.queryRange(param);

        // The direct request repeats the same query, start, end and step; the query is URL-encoded
        // because it contains braces and quotes.
        String direct = "http://127.0.0.1:9090/api/v1/query_range?query=" + URLEncoder.encode(param.getQuery(), StandardCharsets.UTF_8)
                + "&start=" + param.getStart() + "&end=" + param.getEnd() + "&step=15";
        JsonNode expected = new ObjectMapper().readTree(HttpClient.newHttpClient()
                .send(HttpRequest.newBuilder(URI.create(direct)).build(), HttpResponse.BodyHandlers.ofString()).body());
        assertEquals("success", result.getStatus());
        assertEquals("matrix", result.getData().getResultType());
        assertFalse(result.getData().getResult().isEmpty());
        // Both sides are turned into Jackson trees, so the check compares the serialized JSON
        // shape and values of the series rather than Java objects.
        assertEquals(expected.at("/data/result"), new ObjectMapper().valueToTree(result.getData().getResult()));
    }

    @Test
    void chartMetadata() {
        // The random tag lets the filter find this row among charts that earlier runs left in the
        // table.
        String tag = "cpu-" + UUID.randomUUID();
        new JdbcTemplate(dataSource).update("INSERT INTO tb_monitor_chart(tag_name, title, template) VALUES (?, ?, ?)",
                tag, "CPU 使用率", "rate(container_cpu_usage_seconds_total{pod=~\"$app.*\"}[1m])");

        MonitorTemplate chart = monitorChartBo.loadChartMetadata().stream()
                .filter(t -> tag.equals(t.getTag_name())).findFirst().orElseThrow();
        assertEquals("CPU 使用率", chart.getTitle());
        assertEquals("rate(container_cpu_usage_seconds_total{pod=~\"$app.*\"}[1m])", chart.getTemplate());
    }
}
