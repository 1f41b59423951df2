package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.entity.AlarmConfig;
import cn.com.talrevex.miria.monitor.api.enums.AlarmTypeEnum;

/**
 * 告警配置相关服务
 */
@AdvancedFeignClient
public interface AlarmConfigService {

    /**
     * 按告警类型取告警配置, 没有时写入默认配置
     * @param alarmTypeEnum 告警类型
     * @return 告警配置
     */
    AlarmConfig getAlarmConfigByType(AlarmTypeEnum alarmTypeEnum);

    /**
     * 更新告警配置
     * @param alarmTypeEnum 告警类型
     * @param alarmConfig 告警配置
     */
    void updateAlarmConfigByType(AlarmTypeEnum alarmTypeEnum, AlarmConfig alarmConfig);
}
