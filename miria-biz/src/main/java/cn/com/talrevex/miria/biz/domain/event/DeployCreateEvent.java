/*
 * Mutable holder that carries one Deploy entity as the payload of an event type marked AsyncEvent;
 * it stays null until setDeploy.
 */
package cn.com.talrevex.miria.biz.domain.event;

import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.sso.api.service.eventbus.AsyncEvent;

/** 部署创建事件 */
@AsyncEvent
public class DeployCreateEvent {
    private Deploy deploy;

    public Deploy getDeploy() {
        return deploy;
    }

    public void setDeploy(Deploy deploy) {
        this.deploy = deploy;
    }
}
