/*
 * Event that carries one Deploy and is marked @AsyncEvent; with no constructor taking the deploy,
 * senders fill it through setDeploy before passing the event on.
 */
package cn.com.talrevex.miria.api.publish.domain.event;

import cn.com.talrevex.miria.api.center.entity.Deploy;
import cn.com.talrevex.miria.api.publish.domain.eventbus.AsyncEvent;

import java.io.Serializable;

@AsyncEvent
public class DeployCreateEvent implements Serializable {

    private Deploy deploy;

    public Deploy getDeploy() {
        return deploy;
    }

    public void setDeploy(Deploy deploy) {
        this.deploy = deploy;
    }
}
