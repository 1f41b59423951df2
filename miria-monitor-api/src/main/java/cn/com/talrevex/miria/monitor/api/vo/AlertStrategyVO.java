/*
 * Carries an alert strategy made of three settings: the run count before alerting, the repeat
 * count per level and the ordered recipient steps. Lombok generates toString over all three
 * fields.
 */
package cn.com.talrevex.miria.monitor.api.vo;

import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 告警策略配置
 * </p>
 */
@ToString
public class AlertStrategyVO implements Serializable {

    /**
     * 持续几次不满足再进行告警
     */
    private Integer triggerCount;

    /**
     * 每个级别进行阶梯式轰炸次数
     */
    private Integer alertTimes;

    /**
     * 先告警那几个人，再告警那几个人
     */
    private List<Integer> steps;

    /**
     * Setters store values as given, with no check for null, zero or negative counts.
     */
    public void setTriggerCount(Integer triggerCount) {
        this.triggerCount = triggerCount;
    }

    public void setAlertTimes(Integer alertTimes) {
        this.alertTimes = alertTimes;
    }

    public void setSteps(List<Integer> steps) {
        this.steps = steps;
    }

    public Integer getTriggerCount() {
        return triggerCount;
    }

    public Integer getAlertTimes() {
        return alertTimes;
    }

    /**
     * Returns the stored list itself, so a caller that edits it edits this strategy.
     */
    public List<Integer> getSteps() {
        return steps;
    }
}
