/*
 * Checks that the LOG alarm config falls back to defaults when the Redis key "log" is absent, and
 * that an update through the handler is read back afterwards. The test deletes the key and leaves
 * its own values behind in the shared Redis.
 */
package cn.com.talrevex.miria.monitor;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class AlarmConfigServiceTest extends HandlerTestBase {

    @Autowired
    private StringRedisTemplate redis;

    @Test
    void defaultConfigThenStoredOne() {
        // Removing the key forces the default path, whose expected values are threshold 1, silent
        // time 10 and dingding as the first push type.
        redis.delete("log");
        JsonNode config = call("/AlarmConfigService/getAlarmConfigByType", "LOG");
        assertEquals(1, config.get("alertThresholdValue").asInt());
        assertEquals(10, config.get("silentTime").asInt());
        assertEquals("dingding", config.get("alarmPushTypeList").get(0).asText());

        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put("checkIsMeetPeriod", 5);
        stored.put("alertThresholdValue", 7);
        stored.put("silentTime", 30);
        stored.put("alarmPushTypeList", Collections.singletonList("dingding"));
        // The handler receives ["LOG", {config}]: the type first, then the whole config object.
        call("/AlarmConfigService/updateAlarmConfigByType", "LOG", stored);
        // All four fields were sent, so the three asserted values must come back exactly as
        // stored.
        config = call("/AlarmConfigService/getAlarmConfigByType", "LOG");
        assertEquals(5, config.get("checkIsMeetPeriod").asInt());
        assertEquals(7, config.get("alertThresholdValue").asInt());
        assertEquals(30, config.get("silentTime").asInt());
    }
}
