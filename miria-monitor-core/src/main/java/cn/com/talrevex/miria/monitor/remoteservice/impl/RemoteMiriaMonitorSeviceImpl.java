/*
 * Exposes the remote monitor call and rescans in-progress publishes, resubmitting monitor tasks
 * the manager does not currently list. submitPublishMonitor passes one id straight to
 * MiriaMonitorManager. scanPublishTask loads publishes from PublishMapper.findPublishDoing, groups
 * them by state index, and queues one ReSubmitMonitorTaskRunnable per state on the shared
 * executor. Each runnable compares its group against the ids the manager reports for that state.
 */
package cn.com.talrevex.miria.monitor.remoteservice.impl;

import cn.com.talrevex.miria.api.enums.PublishStateEnum;
import cn.com.talrevex.miria.monitor.listener.MiriaMonitorManager;
import cn.com.talrevex.miria.monitor.remoteservice.RemoteMiriaMonitorSevice;
import cn.com.talrevex.miria.repository.database.entity.Publish;
import cn.com.talrevex.miria.repository.database.mapper.PublishMapper;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController(value = "remoteMiriaMonitorSevice")
public class RemoteMiriaMonitorSeviceImpl implements RemoteMiriaMonitorSevice {

    @Autowired
    private MiriaMonitorManager miriaMonitorManager;

    @Autowired
    private PublishMapper publishMapper;

    @Autowired
    private ExecutorService executorService;
    
    @Override
    public void submitPublishMonitor(Long publishId) {
        miriaMonitorManager.submitListenerTask(publishId);
    }

    /**
     * Work runs asynchronously: the method returns once the runnables are queued, and queues
     * nothing when no publish is in progress.
     */
    public void scanPublishTask() {

        List<Publish> publishDoing = publishMapper.findPublishDoing();
        ArrayListMultimap<String, Publish> publishMultimap = ArrayListMultimap.create();

        for (Publish publish : publishDoing) {
            publishMultimap.put(publish.getStateIndex(), publish);
        }

        // Each distinct state index yields one task, so five publishes spread over two states
        // produce two runnables.
        for (String stateIndex : Sets.newHashSet(publishMultimap.keySet())) {
            PublishStateEnum state = PublishStateEnum.findByIndex(stateIndex);
            List<Publish> publishs = publishMultimap.get(stateIndex);
            ReSubmitMonitorTaskRunnable runnable = new ReSubmitMonitorTaskRunnable();
            runnable.setPublishStateEnum(state);
            runnable.setPublishes(publishs);
            executorService.submit(runnable);
        }

    }

    private class ReSubmitMonitorTaskRunnable implements Runnable {

        private List<Publish> publishes;
        private PublishStateEnum publishStateEnum;

        @Override
        public void run() {
            // A publish is resubmitted only when this state's set lacks its id; ids already
            // present are skipped.
            Set<Long> publishSet = miriaMonitorManager.getPublishTask(publishStateEnum);
            for (Publish publish : publishes) {
                if (!publishSet.contains(publish.getId())) {
                    miriaMonitorManager.submitListenerTask(publish.getId());
                }
            }
        }

        public void setPublishes(List<Publish> publishes) {
            this.publishes = publishes;
        }

        public void setPublishStateEnum(PublishStateEnum publishStateEnum) {
            this.publishStateEnum = publishStateEnum;
        }
    }
}
