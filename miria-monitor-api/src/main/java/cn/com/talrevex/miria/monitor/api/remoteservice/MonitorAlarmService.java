/*
 * Feign client for the remote alert collection rule operations. It adds, updates and deletes rules
 * from a MonitorAlarmRuleParam, lists rules matching an AlertCollectParam either as a plain list
 * or as a page, and lists the alarm push types.
 */
package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.common.api.entity.AlertCollectRule;
import cn.com.talrevex.miria.monitor.api.param.AlertCollectParam;
import cn.com.talrevex.miria.monitor.api.param.MonitorAlarmRuleParam;
import cn.com.talrevex.miria.monitor.api.vo.AlarmPushTypeVO;
import cn.com.talrevex.miria.monitor.api.vo.PageVO;

import java.util.List;

/**
 * 告警采集规则相关服务
 */
@AdvancedFeignClient
public interface MonitorAlarmService {

    void addRule(MonitorAlarmRuleParam monitorAlarmRuleParam);

    void updateCollect(MonitorAlarmRuleParam monitorAlarmRuleParam);

    void deleteCollect(MonitorAlarmRuleParam monitorAlarmRuleParam);

    /**
     * 按条件查询告警采集规则(如默认规则)
     */
    List<AlertCollectRule> listDefaultAlertCollectRules(AlertCollectParam alertCollectParam);

    /**
     * 分页查询告警采集规则
     */
    PageVO listAlertCollectRules(AlertCollectParam alertCollectParam);

    /**
     * 告警推送方式
     */
    List<AlarmPushTypeVO> getAlertTypes();
}
