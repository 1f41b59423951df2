/*
 * Builds Prometheus alert configuration from stored rule views. The set overload maps each view
 * through the single-rule overload, and the group overload wraps such a list with an alert group's
 * name into an AlertCollectGroup.
 */
package cn.com.talrevex.miria.monitor.util;

import cn.com.talrevex.miria.monitor.entity.AlertCollectGroup;
import cn.com.talrevex.miria.monitor.entity.AlertGroup;
import cn.com.talrevex.miria.monitor.entity.PrometheusAlert;
import cn.com.talrevex.miria.monitor.vo.PrometheusAlertVO;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlertUtil {

    /**
     * 将PrometheusAlertVO集合转换成PrometheusAlert集合
     * @param ruleDOSet PrometheusAlertVO集合
     * @return PrometheusAlert集合
     */
    public static List<PrometheusAlert> parse(Set<PrometheusAlertVO> ruleDOSet){
        // The list follows whatever order the set's iterator yields.
        List<PrometheusAlert> list = Lists.newArrayList();
        for (PrometheusAlertVO ruleDO: ruleDOSet){
            list.add(parse(ruleDO));
        }
        return list;
    }


    /**
     * PrometheusAlertVO转换成PrometheusAlert，并设置appName标签
     * @param ruleDO 告警规则
     * @return PrometheusAlert
     */
    public static PrometheusAlert parse(PrometheusAlertVO ruleDO){
        // A fresh map per rule, holding only the appName label, so rules never share a label map.
        Map<String,String> labels = Maps.newHashMap();
        labels.put("appName",ruleDO.getAppName());
        // The expression is the judgment followed directly by the threshold, so ">" and 1000 give
        // ">1000", with no space or validation added.
        return PrometheusAlert.builder()
                .alert(ruleDO.getAlertName())
                .metric(ruleDO.getMetric())
                .expr(ruleDO.getJudgment()+ruleDO.getThreshold())
                .labels(labels)
                .silentTime(ruleDO.getSilentTime())
                .build();
    }

    /**
     * 将AlertGroup和PrometheusAlert集合转换成AlertCollectGroup
     * @param alertGroupDO 告警组
     * @param collectRules 采集规则
     * @return 告警采集组
     */
    public static  AlertCollectGroup parse(AlertGroup alertGroupDO,List<PrometheusAlert> collectRules) {
        // Every group gets full as the string "true" and a fixed interval of 10; only the name and
        // rules come from the arguments.
        return AlertCollectGroup.builder()
                .full("true")
                .interval(10)
                .groupName(alertGroupDO.getGroupName())
                .alertRule(collectRules)
                .build();
    }

}
