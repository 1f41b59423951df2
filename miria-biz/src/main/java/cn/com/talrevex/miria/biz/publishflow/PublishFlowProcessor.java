/*
 * Contract for one publish step: the state it handles, and the handler that runs that step for a
 * publish.
 */
package cn.com.talrevex.miria.biz.publishflow;

import cn.com.talrevex.miria.api.enums.PublishStateEnum;
import cn.com.talrevex.miria.repository.database.entity.Publish;

public interface PublishFlowProcessor {
    PublishStateEnum getPublishState();

    void doHandle(Publish publish);
}
