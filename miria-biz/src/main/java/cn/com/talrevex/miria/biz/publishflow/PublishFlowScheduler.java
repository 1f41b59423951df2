/*
 * Drives a publish through its ordered steps by reacting to step-completion events. Each event is
 * checked against the stored publish and deploy inside a transaction. A successful step hands the
 * publish to the processor for the next state in its environment's sequence, while the last step
 * or an error closes the publish and returns the deploy to NORMAL. The per-environment sequences
 * are built once at startup, and processors are looked up by the state each one reports.
 */
package cn.com.talrevex.miria.biz.publishflow;

import cn.com.talrevex.miria.api.enums.DeployStateEnum;
import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.api.enums.PublishResultEnum;
import cn.com.talrevex.miria.api.enums.PublishStateEnum;
import cn.com.talrevex.miria.biz.service.DeployService;
import cn.com.talrevex.miria.biz.service.PublishService;
import cn.com.talrevex.miria.monitor.domain.event.PublishFlowStepCompleteEvent;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.entity.Publish;
import cn.com.talrevex.sso.api.service.eventbus.BizEventListener;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.eventbus.Subscribe;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

@Component
@BizEventListener
public class PublishFlowScheduler implements ApplicationContextAware {
    private static final Logger log = LoggerFactory.getLogger(PublishFlowScheduler.class);
    @Autowired
    private PublishService publishService;
    @Autowired
    private DeployService deployService;
    @Autowired
    private PlatformTransactionManager platformTransactionManager;

    /**
     * Filled from the application context and keyed by each processor's getPublishState(); if two
     * beans report the same state, the one put later replaces the earlier.
     */
    private Map<PublishStateEnum, PublishFlowProcessor> flowProcessorEnumMap = Maps.newConcurrentMap();

    /**
     * Static, but written by the instance method init(); every Environment value gets an entry,
     * and those without a defined sequence get an empty one.
     */
    private static Map<Environment, List<PublishStateEnum>> processorSequenceMap = Maps.newConcurrentMap();

    public List<PublishStateEnum> getProcessorSequence(Environment environment) {
        // Returns an immutable copy so callers cannot reorder or change the shared sequence list.
        return ImmutableList.copyOf(processorSequenceMap.get(environment));
    }

    @Subscribe
    public void PublishFlowStepCompleteEventListener(PublishFlowStepCompleteEvent event) {
        // The transaction is managed by hand: PROPAGATION_REQUIRED joins a surrounding transaction
        // if one exists and otherwise starts a new one, and the early returns below still pass
        // through finally and commit.
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
        TransactionStatus status = platformTransactionManager.getTransaction(def);
        try {
            System.out.println(event.getStateIndex() + "回调完成,结果:" + event.getStateResult());

            Publish publish = publishService.getPublishById(event.getPublishId());
            if (publish == null) {
                log.error("无效发布回调事件:id:" + event.getPublishId() + "对应Publish为空");
                return;
            }
            Deploy deploy = deployService.getDeployById(publish.getDeployId());
            if (deploy == null) {
                log.error("无效发布回调事件:id:" + event.getPublishId() + "对应Deploy为空");
                return;
            }

            // Only publishes still in DOING may advance; a callback for a publish already finished
            // as SUCCESS or ERROR is dropped.
            if (!Objects.equals(publish.getStateResult(), PublishResultEnum.DOING.getStateResult())) {
                log.error("无效发布回调事件:id:" + event.getPublishId() + "对应Publish已经完结");
                return;
            }
            // The event must report the step the publish is currently on, so late or repeated
            // callbacks for an earlier step cannot advance it twice.
            if (!Objects.equals(publish.getStateIndex(), event.getStateIndex())) {
                log.error("无效发布回调事件:id:" + event.getPublishId() + "对应Publish的发布状态不一致");
                return;
            }

            PublishResultEnum result = PublishResultEnum.findByResult(event.getStateResult());
            PublishStateEnum state = PublishStateEnum.findByIndex(event.getStateIndex());

            List<PublishStateEnum> processorSequence = getProcessorSequence(Environment.findByCode(deploy.getEnvId()));

            // Results other than SUCCESS and ERROR fall to default and change nothing.
            switch (result) {
                case SUCCESS:
                    int squIndex = processorSequence.indexOf(state);
                    // Example for PRD, whose sequence is AUDIT, INIT, BUILDING, PUBLISHING: a
                    // SUCCESS for INIT gives index 1, which is not the last index 3, so BUILDING
                    // runs next; a SUCCESS for PUBLISHING gives 3 and completes the publish.
                    if (squIndex == processorSequence.size() - 1) {
                        publishService.updatePublishResult(event.getPublishId(), PublishResultEnum.SUCCESS, null);
                        deployService.updateDeployState(publish.getDeployId(),DeployStateEnum.NORMAL);
                    } else {
                        //执行下一步
                        squIndex = squIndex + 1;
                        PublishStateEnum nextState = processorSequence.get(squIndex);
                        PublishFlowProcessor processor = flowProcessorEnumMap.get(nextState);
                        // The next processor runs within this listener's transaction and receives
                        // the publish as loaded above, whose stored state index is still the step
                        // that just completed.
                        processor.doHandle(publish);
                    }
                    break;
                case ERROR:
                    publishService.updatePublishResult(event.getPublishId(), PublishResultEnum.ERROR, event.getErrorMessage());
                    deployService.updateDeployState(publish.getDeployId(),DeployStateEnum.NORMAL);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any Exception is logged and the transaction is rolled back, rather than being
            // rethrown to the event bus.
            log.error("PublishFlowStepCompleteEventListener error", e);
            platformTransactionManager.rollback(status);
        } finally {
            // a rolled-back transaction is already completed and must not be committed
            if (!status.isCompleted()) {
                platformTransactionManager.commit(status);
            }
        }

    }

    /**
     * Builds the step order for each environment: only PRD starts with an AUDIT step, TEST and PRE
     * share the same three steps, and any other environment gets an empty list.
     */
    @PostConstruct
    public void init() {
        for (Environment environment : Environment.values()) {
            List<PublishStateEnum> processorSequence;
            switch (environment) {
                case TEST:
                    processorSequence = Lists.newArrayList(PublishStateEnum.INIT,
                            PublishStateEnum.BUILDING, PublishStateEnum.PUBLISHING);
                    break;
                case PRE:
                    processorSequence = Lists.newArrayList(PublishStateEnum.INIT,
                            PublishStateEnum.BUILDING, PublishStateEnum.PUBLISHING);
                    break;
                case PRD:
                    processorSequence = Lists.newArrayList(PublishStateEnum.AUDIT,
                            PublishStateEnum.INIT, PublishStateEnum.BUILDING, PublishStateEnum.PUBLISHING);
                    break;
                default:
                    processorSequence = Collections.emptyList();
            }
            processorSequenceMap.put(environment, processorSequence);

        }
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Collects every bean implementing PublishFlowProcessor and indexes it by the state it
        // handles, which is how the listener finds the processor for the next step.
        Map<String, PublishFlowProcessor> processorMap = applicationContext.getBeansOfType(PublishFlowProcessor.class);
        for (PublishFlowProcessor processor : processorMap.values()) {
            flowProcessorEnumMap.put(processor.getPublishState(), processor);
        }
    }
}
