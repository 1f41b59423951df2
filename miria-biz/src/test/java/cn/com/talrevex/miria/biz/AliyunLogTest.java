/*
 * Checks that AliyunLogService pages and counts log rows for one fresh app. It uses the log server
 * started by StandInServers, which the test feeds directly.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.repository.aliyunlog.AliyunLogService;
import cn.com.talrevex.miria.repository.aliyunlog.entity.AliyunLogEntity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * 阿里云日志: 日志查询与计数, 由日志服务替身回答
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AliyunLogTest {

    @Autowired
    private AliyunLogService aliyunLogService;

    @BeforeAll
    static void servers() {
        StandInServers.start();
    }

    @Test
    void logsAndCountOfAnApp() {
        String app = "app-" + UUID.randomUUID();
        // Epoch seconds. The query window below covers the last 60 s, and every fed row falls
        // inside it.
        long now = System.currentTimeMillis() / 1000;
        // Three ERROR rows at 30, 29 and 28 s ago, plus the single INFO row fed after the loop.
        for (int i = 0; i < 3; i++) {
            StandInServers.ALIYUN_LOG.feed(Map.of("time", now - 30 + i, "topic", app, "loglevel", "ERROR",
                    "message", "NullPointerException " + i, "__tag__:_pod_name_", app + "-pod"));
        }
        StandInServers.ALIYUN_LOG.feed(Map.of("time", now - 10, "topic", app, "loglevel", "INFO", "message", "started"));
        int from = (int) (now - 60);
        int to = (int) now;

        // Pages 1 and 2 with size 2 over 3 matches, newest first: page 1 holds rows 2 and 1, and
        // page 2 holds row 0.
        List<AliyunLogEntity> page = aliyunLogService.getLogs("miria", from, to, app, "loglevel=ERROR", 1, 2);
        List<AliyunLogEntity> next = aliyunLogService.getLogs("miria", from, to, app, "loglevel=ERROR", 2, 2);

        assertEquals(List.of("NullPointerException 2", "NullPointerException 1"),
                page.stream().map(AliyunLogEntity::getMessage).collect(Collectors.toList()));
        assertEquals(List.of("NullPointerException 0"), next.stream().map(AliyunLogEntity::getMessage).collect(Collectors.toList()));
        assertEquals(app + "-pod", page.get(0).getPodName());
        assertEquals("ERROR", page.get(0).getLogLevel());
        assertEquals(app, page.get(0).getTopic());
        assertEquals(3, aliyunLogService.getLogsCount("miria", from, to, app, "loglevel=ERROR"));
        // The * query matches all four rows, including the INFO one, while the ERROR filter above
        // counts 3.
        assertEquals(4, aliyunLogService.getLogsCount("miria", from, to, app, "*"));
    }
}
