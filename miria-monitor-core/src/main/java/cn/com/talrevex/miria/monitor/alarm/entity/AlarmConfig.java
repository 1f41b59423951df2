/*
 * Holds alarm tuning values (check period, threshold, silent time and push platform names) and
 * keeps a static registry of them keyed by alarm type. The registry starts with MONITOR and LOG
 * mapped to one shared default instance, which is built through the nested builder. Callers read
 * an entry with getByAlarmType and replace it with setByAlarmType. Because the default is shared,
 * calling setters on the object returned for one of these types also changes what the other type
 * returns, until one entry is replaced.
 */
package cn.com.talrevex.miria.monitor.alarm.entity;

import cn.com.talrevex.miria.api.enums.AlarmPushTypeEnum;
import cn.com.talrevex.miria.api.enums.AlarmTypeEnum;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 告警配置
 */
public class AlarmConfig implements Serializable {

    /**
     * 检查周期
     */
    private int checkIsMeetPeriod;

    /**
     * 告警阈值
     */
    private int alertThresholdValue;

    /**
     * 告警静默时间
     */
    private int silentTime;

    /**
     * 告警推送平台列表
     */
    private List<String> alarmPushTypeList;

    /**
     * 默认的告警配置
     */
    private static final AlarmConfig DEFAULT_CONFIG
            = AlarmConfig.builder().alertThresholdValue(20).checkIsMeetPeriod(30).silentTime(60)
            .alarmPushTypeList(Collections.singletonList(AlarmPushTypeEnum.DINGDING.getType()))
            .build();

    /**
     * Declared after DEFAULT_CONFIG, so static initialisation has already built the default by the
     * time the static block below stores it.
     */
    private static final Map<AlarmTypeEnum, AlarmConfig> ALARM_TYPE_ENUM_TO_CONFIG = new HashMap<>(2);

    static {
        // Both types receive the same object, not copies.
        ALARM_TYPE_ENUM_TO_CONFIG.put(AlarmTypeEnum.MONITOR, DEFAULT_CONFIG);
        ALARM_TYPE_ENUM_TO_CONFIG.put(AlarmTypeEnum.LOG, DEFAULT_CONFIG);
    }

    /**
     * Returns null for any type that has never been stored.
     */
    public static AlarmConfig getByAlarmType(AlarmTypeEnum alarmTypeEnum) {
        return ALARM_TYPE_ENUM_TO_CONFIG.get(alarmTypeEnum);
    }

    /**
     * Replaces only this type's entry, and the other type keeps its current object. Storing a null
     * config makes later lookups for that type return null.
     */
    public static void setByAlarmType(AlarmTypeEnum alarmTypeEnum, AlarmConfig alarmConfig) {
        ALARM_TYPE_ENUM_TO_CONFIG.put(alarmTypeEnum, alarmConfig);
    }

    /**
     * Keeps the given list reference, so later changes to that list show through this config.
     */
    public AlarmConfig(int checkIsMeetPeriod, int alertThresholdValue, int silentTime, List<String> alarmPushTypeEnumList) {
        this.checkIsMeetPeriod = checkIsMeetPeriod;
        this.alertThresholdValue = alertThresholdValue;
        this.silentTime = silentTime;
        this.alarmPushTypeList = alarmPushTypeEnumList;
    }

    public AlarmConfig() {
    }

    public static AlarmConfigBuilder builder() {
        return new AlarmConfigBuilder();
    }

    /**
     * Builder fields that are never set stay at 0 or null, and build passes them straight to the
     * constructor without checks. For example, builder().silentTime(60).build() gives period 0,
     * threshold 0 and a null push list.
     */
    public static class AlarmConfigBuilder {
        private int checkIsMeetPeriod;
        private int alertThresholdValue;
        private int silentTime;
        private List<String> alarmPushTypeList;

        AlarmConfigBuilder() {
        }

        public AlarmConfigBuilder checkIsMeetPeriod(int checkIsMeetPeriod) {
            this.checkIsMeetPeriod = checkIsMeetPeriod;
            return this;
        }

        public AlarmConfigBuilder alertThresholdValue(int alertThresholdValue) {
            this.alertThresholdValue = alertThresholdValue;
            return this;
        }

        public AlarmConfigBuilder silentTime(int silentTime) {
            this.silentTime = silentTime;
            return this;
        }

        public AlarmConfigBuilder alarmPushTypeList(List<String> alarmPushTypeList) {
            this.alarmPushTypeList = alarmPushTypeList;
            return this;
        }

        public AlarmConfig build() {
            return new AlarmConfig(checkIsMeetPeriod, alertThresholdValue, silentTime, alarmPushTypeList);
        }

        @Override
        public String toString() {
            return "AlarmConfig.AlarmConfigBuilder(checkIsMeetPeriod=" + this.checkIsMeetPeriod + ", alertThresholdValue=" + this.alertThresholdValue + ", silentTime=" + this.silentTime + ", alarmPushTypeList=" + this.alarmPushTypeList + ")";
        }
    }

    public int getCheckIsMeetPeriod() {
        return this.checkIsMeetPeriod;
    }

    public int getAlertThresholdValue() {
        return this.alertThresholdValue;
    }

    public int getSilentTime() {
        return this.silentTime;
    }

    public List<String> getAlarmPushTypeList() {
        return this.alarmPushTypeList;
    }

    public void setCheckIsMeetPeriod(int checkIsMeetPeriod) {
        this.checkIsMeetPeriod = checkIsMeetPeriod;
    }

    public void setAlertThresholdValue(int alertThresholdValue) {
        this.alertThresholdValue = alertThresholdValue;
    }

    public void setSilentTime(int silentTime) {
        this.silentTime = silentTime;
    }

    public void setAlarmPushTypeList(List<String> alarmPushTypeList) {
        this.alarmPushTypeList = alarmPushTypeList;
    }

}
