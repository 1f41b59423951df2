/*
 * Handles the INIT state of the publish flow as a no-op. It registers for INIT, and its doHandle
 * leaves the publish record untouched, so a publish in INIT is not advanced by this processor.
 */
package cn.com.talrevex.miria.biz.publishflow.processor;

import cn.com.talrevex.miria.api.enums.PublishStateEnum;
import cn.com.talrevex.miria.biz.publishflow.PublishFlowProcessor;
import cn.com.talrevex.miria.repository.database.entity.Publish;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class InitFlowProcessor implements PublishFlowProcessor {

    private static final Logger log = LoggerFactory.getLogger(InitFlowProcessor.class);

    @Override
    public PublishStateEnum getPublishState() {
        return PublishStateEnum.INIT;
    }

    @Override
    public void doHandle(Publish publish) {
    }


}
