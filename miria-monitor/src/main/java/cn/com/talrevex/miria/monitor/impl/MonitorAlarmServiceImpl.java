/*
 * Manages alert collect rules and lists the available alarm push channels. Each rule operation
 * copies the incoming parameter's matching properties onto a new AlertCollectRule and passes it to
 * the rule mapper. The mapper then inserts it, updates by primary key, deletes, selects everything
 * that matches, or selects one page through CommonDbService. getAlertTypes touches no storage and
 * builds its list from AlarmPushTypeEnum alone.
 */
package cn.com.talrevex.miria.monitor.impl;

import cn.com.talrevex.miria.common.api.dao.AlertCollectRuleMapper;
import cn.com.talrevex.miria.common.api.entity.AlertCollectRule;
import cn.com.talrevex.miria.common.api.remoteservice.CommonDbService;
import cn.com.talrevex.miria.api.enums.AlarmPushTypeEnum;
import cn.com.talrevex.miria.monitor.api.param.AlertCollectParam;
import cn.com.talrevex.miria.monitor.api.param.MonitorAlarmRuleParam;
import cn.com.talrevex.miria.monitor.api.remoteservice.MonitorAlarmService;
import cn.com.talrevex.miria.monitor.api.vo.AlarmPushTypeVO;
import cn.com.talrevex.miria.monitor.api.vo.PageVO;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MonitorAlarmServiceImpl implements MonitorAlarmService {

    private static final Logger log = LoggerFactory.getLogger(MonitorAlarmServiceImpl.class);

    @Resource
    private AlertCollectRuleMapper alertCollectRuleMapper;

    @Resource
    private CommonDbService commonDbService;

    public void addRule(MonitorAlarmRuleParam monitorAlarmRuleParam) {
        AlertCollectRule alertCollectRule = new AlertCollectRule();
        BeanUtils.copyProperties(monitorAlarmRuleParam, alertCollectRule);
        // The insert runs with no existence check, so calling it twice with the same parameter
        // asks for two inserts.
        alertCollectRuleMapper.insert(alertCollectRule);
    }

    public void updateCollect(MonitorAlarmRuleParam monitorAlarmRuleParam) {
        AlertCollectRule alertCollectRule = new AlertCollectRule();
        BeanUtils.copyProperties(monitorAlarmRuleParam, alertCollectRule);
        // The row to update is picked by the id copied from the parameter.
        alertCollectRuleMapper.updateByPrimaryKey(alertCollectRule);
    }

    public void deleteCollect(MonitorAlarmRuleParam monitorAlarmRuleParam) {
        AlertCollectRule alertCollectRule = new AlertCollectRule();
        BeanUtils.copyProperties(monitorAlarmRuleParam, alertCollectRule);
        // The whole copied entity is the delete condition, so the fields copied from the parameter
        // decide which rows are removed, not the id alone.
        alertCollectRuleMapper.delete(alertCollectRule);
    }

    public List<AlertCollectRule> listDefaultAlertCollectRules(AlertCollectParam alertCollectParam) {
        AlertCollectRule alertCollectRule = new AlertCollectRule();
        BeanUtils.copyProperties(alertCollectParam, alertCollectRule);
        // Returns every matching rule with no paging, as a plain list instead of a PageVO.
        return alertCollectRuleMapper.select(alertCollectRule);
    }

    public PageVO listAlertCollectRules(AlertCollectParam alertCollectParam) {
        AlertCollectRule alertCollectRule = new AlertCollectRule();
        BeanUtils.copyProperties(alertCollectParam, alertCollectRule);

        int pageIndex = alertCollectParam.getPageNum();
        int pageSize = alertCollectParam.getPageSize();

        // Paging values come from the parameter. The entity filters the rows, and the PageVO holds
        // the overall total and the rows of this page.
        PageInfo pageInfo = commonDbService.selectByPageHelper(alertCollectRule, AlertCollectRuleMapper.class, pageIndex, pageSize);

        return new PageVO(pageInfo.getTotal(), pageInfo.getList());
    }

    @Override
    public List<AlarmPushTypeVO> getAlertTypes() {
        List<AlarmPushTypeVO> list = new ArrayList<>();
        // values() gives the constants in declaration order, so the list keeps that order, with
        // one VO per push type carrying its code, type and display name.
        for (AlarmPushTypeEnum alarmPushTypeEnum : AlarmPushTypeEnum.values()) {
            list.add(new AlarmPushTypeVO(alarmPushTypeEnum.getCode(), alarmPushTypeEnum.getType(), alarmPushTypeEnum.getTypeName()));
        }
        return list;
    }
}
