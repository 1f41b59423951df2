/*
 * Contract for a per-step monitor: it reports the publish state it serves, accepts a publish, and
 * lists the publish ids it is tracking.
 */
package cn.com.talrevex.miria.monitor.listener;

import cn.com.talrevex.miria.api.enums.PublishStateEnum;
import cn.com.talrevex.miria.repository.database.entity.Publish;

import java.util.Set;

public interface MiriaMonitorListener {
    PublishStateEnum getPublishState();

    void submitListenerTask(Publish publish);

    Set<Long> getPublishTaskIds();
}
