package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.entity.AliYunLogAlarm;

/**
 * 接收AliYun推送报警信息的服务
 *
 */
@AdvancedFeignClient
public interface AliYunPushAlarmService {

    /**
     * 报警推送处理方法
     */
    void alert(AliYunLogAlarm alarm);
}
