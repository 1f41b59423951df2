/*
 * Builds one alert collect group per alert group from AlertGroupEnum and posts such a group to the
 * configured collect-rule URL. getAll queries the rule mapper with the group id, turns each rule
 * into a PrometheusAlertVO through toAlertVO, and passes the resulting set through AlertUtil.parse
 * twice: once for the rules, then together with the group. toAlertVO adds one app lookup per rule
 * that has an app id. noticePrometheus logs a RestClientException instead of throwing it, so a
 * failed send does not reach the caller.
 */
package cn.com.talrevex.miria.monitor.service;

import cn.com.talrevex.miria.common.api.dao.AlertCollectRuleMapper;
import cn.com.talrevex.miria.common.api.dao.AppMapper;
import cn.com.talrevex.miria.common.api.entity.AlertCollectRule;
import cn.com.talrevex.miria.common.api.entity.App;
import cn.com.talrevex.miria.monitor.config.PrometheusConfig;
import cn.com.talrevex.miria.monitor.entity.AlertCollectGroup;
import cn.com.talrevex.miria.monitor.entity.AlertGroup;
import cn.com.talrevex.miria.monitor.enums.AlertGroupEnum;
import cn.com.talrevex.miria.monitor.util.AlertUtil;
import cn.com.talrevex.miria.monitor.vo.PrometheusAlertVO;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * 把告警采集规则按告警组整理, 通知 prometheus
 */
@Service
public class PrometheusService {

    private static final Logger log = LoggerFactory.getLogger(PrometheusService.class);

    @Resource
    private AlertCollectRuleMapper alertCollectRuleMapper;

    @Resource
    private AppMapper appMapper;

    @Resource
    private PrometheusConfig prometheusConfig;

    @Resource
    private RestTemplate restTemplate;

    /**
     * 每个告警组一个告警采集组, 规则取该组的告警采集规则
     */
    public List<AlertCollectGroup> getAll() {
        return AlertGroupEnum.getAllAlertGroup().stream().map(group -> {
            AlertCollectRule query = new AlertCollectRule();
            query.setAlertGroupId(group.getId());
            // The LinkedHashSet keeps the rules in the order the mapper returns them.
            Set<PrometheusAlertVO> rules = new LinkedHashSet<>();
            // There is one rule query per group, plus one app query per rule with an app id, so
            // the cost grows with the number of rules.
            for (AlertCollectRule rule : alertCollectRuleMapper.select(query)) {
                rules.add(toAlertVO(group, rule));
            }
            return AlertUtil.parse(group, AlertUtil.parse(rules));
        }).collect(Collectors.toList());
    }

    /**
     * 把告警采集组发送给 prometheus
     */
    public void noticePrometheus(AlertCollectGroup alertCollectGroup) {
        try {
            // The response body is read as a String and then dropped; only RestClientException is
            // caught, and any other runtime exception propagates.
            restTemplate.postForEntity(prometheusConfig.getCollectRuleSendUrl(), alertCollectGroup, String.class);
        } catch (RestClientException e) {
            log.error("通知prometheus失败, 告警组{}", alertCollectGroup.getGroupName(), e);
        }
    }

    private PrometheusAlertVO toAlertVO(AlertGroup group, AlertCollectRule rule) {
        // A rule without an app id skips the lookup, and an app id with no matching row also
        // leaves appName null.
        App app = rule.getAppId() == null ? null : appMapper.selectByPrimaryKey(rule.getAppId());
        String appName = app == null ? null : app.getName();
        // The alert name is appName_metric_id, for example app "shop", metric "cpu", id 12 gives
        // "shop_cpu_12", and "cpu_12" without an app. The rule's silent time wins; when it is null
        // the group's silent time is used.
        PrometheusAlertVO alertVO = PrometheusAlertVO.builder()
                .alertGroupName(group.getGroupName())
                .appName(appName)
                .alertName((appName == null ? "" : appName + "_") + rule.getMetric() + "_" + rule.getId())
                .silentTime(rule.getSilentTime() == null ? group.getSilentTime() : rule.getSilentTime())
                .build();
        // This runs after build, so any rule property with a matching name overwrites what the
        // builder set. silentTime is excluded so the fallback to the group value survives.
        BeanUtils.copyProperties(rule, alertVO, "silentTime");
        return alertVO;
    }
}
