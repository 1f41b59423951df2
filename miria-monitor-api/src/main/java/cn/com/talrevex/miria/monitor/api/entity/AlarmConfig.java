/*
 * Serializable alarm settings that can be made through the Lombok builder, the all-args
 * constructor, or the empty constructor and setters.
 */
package cn.com.talrevex.miria.monitor.api.entity;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The builder leaves any field it is not given at zero for the ints and null for the list.
 */
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class AlarmConfig implements Serializable {

    /**
     * 告警检查规则
     */
    private int checkIsMeetPeriod;

    /**
     * 告警认为达到告警条件的数值
     */
    private int alertThresholdValue;

    /**
     * 内部有些告警会重复发送 可能产生影响
     * 这个是重复发告警的告警静默时间
     */
    private int silentTime;

    /**
     * 告警来源，用来统计告警指标 而不是用来作为是否通知告警的依据
     */
    private List<String> alarmPushTypeList;

}
