/*
 * Keeps one alarm configuration per alarm type in Redis, stored as a JSON string under the type's
 * string. A read parses the stored JSON. When the key is missing, a default configuration is
 * built, written to Redis and returned, so the first read of a type also creates its entry. An
 * update replaces the whole entry.
 */
package cn.com.talrevex.miria.monitor.impl;

import cn.com.talrevex.miria.monitor.api.entity.AlarmConfig;
import cn.com.talrevex.miria.api.enums.AlarmPushTypeEnum;
import cn.com.talrevex.miria.monitor.api.enums.AlarmTypeEnum;
import cn.com.talrevex.miria.monitor.api.remoteservice.AlarmConfigService;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AlarmConfigServiceImpl implements AlarmConfigService {

    private static final Logger log = LoggerFactory.getLogger(AlarmConfigServiceImpl.class);

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Override
    public AlarmConfig getAlarmConfigByType(AlarmTypeEnum alarmTypeEnum) {
        String json = stringRedisTemplate.opsForValue().get(alarmTypeEnum.getType());
        AlarmConfig alarmConfig;
        // Redis returns null for a key that was never set, which is the only case that builds the
        // defaults.
        if (json == null) {
            alarmConfig = initAlarmConfigByType(alarmTypeEnum);
        } else {
            alarmConfig = JSON.parseObject(json, AlarmConfig.class);
        }
        return alarmConfig;
    }

    @Override
    public void updateAlarmConfigByType(AlarmTypeEnum alarmTypeEnum, AlarmConfig alarmConfig) {
        stringRedisTemplate.opsForValue().set(alarmTypeEnum.getType(), JSON.toJSONString(alarmConfig));
    }

    private AlarmConfig initAlarmConfigByType(AlarmTypeEnum alarmTypeEnum) {
        List<String> alarmPushTypeEnums = new ArrayList<>();
        alarmPushTypeEnums.add(AlarmPushTypeEnum.DINGDING.getType());
        // The defaults are threshold 1, period check 1, silent time 10, and DingTalk as the only
        // push channel.
        AlarmConfig alarmConfig = AlarmConfig.builder()
                .alertThresholdValue(1)
                .checkIsMeetPeriod(1)
                .silentTime(10)
                .alarmPushTypeList(alarmPushTypeEnums)
                .build();
        // Written back so that later reads parse this stored value instead of rebuilding it.
        stringRedisTemplate.opsForValue().set(alarmTypeEnum.getType(), JSON.toJSONString(alarmConfig));
        return alarmConfig;
    }
}
