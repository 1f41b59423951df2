/*
 * Routes a publish to the monitor listener registered for its current step. At startup,
 * setApplicationContext gathers every MiriaMonitorListener bean into listenerMap, keyed by the
 * state each one reports. submitListenerTask then loads the publish, drops any publish whose
 * result is no longer DOING, and forwards the rest to the listener for its state index.
 * getPublishTask returns the ids that a given state's listener is tracking.
 */
package cn.com.talrevex.miria.monitor.listener;

import cn.com.talrevex.miria.api.enums.PublishResultEnum;
import cn.com.talrevex.miria.api.enums.PublishStateEnum;
import cn.com.talrevex.miria.repository.database.entity.Publish;
import cn.com.talrevex.miria.repository.database.mapper.PublishMapper;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class MiriaMonitorManager implements ApplicationContextAware {

    /**
     * Filled once in setApplicationContext; if two listeners report the same state, the one met
     * later in the bean map replaces the earlier.
     */
    private Map<PublishStateEnum, MiriaMonitorListener> listenerMap = Maps.newConcurrentMap();

    @Autowired
    private PublishMapper publishMapper;


    public void submitListenerTask(Long publishId){
        Publish publish = publishMapper.selectByPrimaryKey(publishId);
        // An unknown publish id ends here with a NullPointerException, before any listener is
        // involved.
        Objects.requireNonNull(publish);
        // 如果发布已经处于最终状态，则放弃此任务
        if (!Objects.equals(publish.getStateResult(), PublishResultEnum.DOING.getStateResult())) {
            return ;
        }
        System.out.println("接收到监听任务："+publish.getStateIndex());
        PublishStateEnum stateEnum = PublishStateEnum.findByIndex(publish.getStateIndex());
        // The state index read from the row chooses the listener, so a publish in the building
        // step goes to the listener whose getPublishState is BUILDING.
        MiriaMonitorListener listener = listenerMap.get(stateEnum);
        listener.submitListenerTask(publish);
    }

    public Set<Long> getPublishTask(PublishStateEnum publishStateEnum){
        MiriaMonitorListener listener = listenerMap.get(publishStateEnum);
        return listener.getPublishTaskIds();
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        Map<String, MiriaMonitorListener> beanMap = applicationContext.getBeansOfType(MiriaMonitorListener.class);
        for (MiriaMonitorListener listener : beanMap.values()) {
            listenerMap.put(listener.getPublishState(), listener);
        }
    }
}
