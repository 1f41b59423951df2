/*
 * Completes the INIT step of a publish without waiting: submitListenerTask posts a
 * PublishFlowStepCompleteEvent with the SUCCESS result and keeps no record of the publish. For
 * that reason getPublishTaskIds always returns an empty set, and no polling follows this step.
 */
package cn.com.talrevex.miria.monitor.listener.impl;

import cn.com.talrevex.miria.api.enums.PublishResultEnum;
import cn.com.talrevex.miria.api.enums.PublishStateEnum;
import cn.com.talrevex.miria.monitor.domain.event.PublishFlowStepCompleteEvent;
import cn.com.talrevex.miria.monitor.listener.MiriaMonitorListener;
import cn.com.talrevex.miria.repository.database.entity.Publish;
import cn.com.talrevex.sso.api.service.eventbus.SsoEventBus;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InitListener implements MiriaMonitorListener {

    private static final Logger log = LoggerFactory.getLogger(InitListener.class);

    @Autowired
    private SsoEventBus eventBus;

    @Override
    public PublishStateEnum getPublishState() {
        return PublishStateEnum.INIT;
    }

    @Override
    public void submitListenerTask(Publish publish) {
        // A null publish throws NullPointerException before any event is built or posted.
        Objects.requireNonNull(publish);
        PublishFlowStepCompleteEvent event = new PublishFlowStepCompleteEvent();
        event.setPublishId(publish.getId());
        event.setStateIndex(PublishStateEnum.INIT.getStateIndex());
        try {
            event.setStateResult(PublishResultEnum.SUCCESS.getStateResult());
        } catch (Exception e) {
            log.error("init task failed", e);
            event.setStateResult(PublishResultEnum.ERROR.getStateResult());
            event.setErrorMessage("init task failed: " + e.getMessage());
        }
        // One event is posted per call, so submitting the same publish twice posts two completion
        // events.
        eventBus.post(event);

    }

    @Override
    public Set<Long> getPublishTaskIds() {
        return Collections.emptySet();
    }
}
