/*
 * Defines the fixed alert groups as enum constants. When the class loads, each constant is turned
 * into one AlertGroup object, which is kept both in a list and in a map keyed by id, and all
 * callers share these objects. A constant added to the enum therefore shows up in both lookups.
 */
package cn.com.talrevex.miria.monitor.enums;

import cn.com.talrevex.miria.monitor.entity.AlertGroup;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Map;

public enum AlertGroupEnum {

    // 这里也可以手动填入一些初始值

    /**
     * 这里是默认的警告组
     */
    DEFAULT(1L, "默认组", 60),
    ;


    /**
     * 这一部分是整个AlertGroup列表
     */
    private static final List<AlertGroup> ALERT_GROUP_DOS = Lists.newArrayList();
    /**
     * Keyed by the Long id, so lookups must pass a long, as getById does.
     */
    private static final Map<Long, AlertGroup> GROUP_DO_MAP = Maps.newHashMap();

    static {
        // Enum constants are created before this block runs, so values() already holds every
        // constant here. The list and the map hold the same AlertGroup instance for each constant.
        for (AlertGroupEnum alertGroupEnum : AlertGroupEnum.values()) {
            AlertGroup groupDO = new AlertGroup(alertGroupEnum.getId(), alertGroupEnum.getName(), alertGroupEnum.getSilentTime());
            ALERT_GROUP_DOS.add(groupDO);
            GROUP_DO_MAP.put(alertGroupEnum.getId(), groupDO);
        }
    }

    public static List<AlertGroup> getAllAlertGroup() {
        // Returns the shared list itself, so a change made by one caller is seen by every later
        // caller.
        return ALERT_GROUP_DOS;
    }

    public static AlertGroup getById(int id) {
        // The int is widened to long to match the map's keys. An id with no constant, such as 2,
        // gives null.
        return GROUP_DO_MAP.get((long) id);
    }

    // 下面是AlertGroup的实体部分
    private Long id;
    private String name;
    private Integer silentTime;

    @ConstructorProperties({"id", "name", "silentTime"})
    AlertGroupEnum(Long id, String name, Integer silentTime) {
        this.id = id;
        this.name = name;
        this.silentTime = silentTime;
    }



    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getSilentTime() {
        return silentTime;
    }

}
