/*
 * Serializable event that describes a publish through its id, state and result enums, a message
 * text and an environment name, each kept in a field with a plain getter and setter and no checks.
 */
package cn.com.talrevex.miria.api.publish.socket;

import cn.com.talrevex.miria.api.publish.enums.PublishResultEnum;
import cn.com.talrevex.miria.api.publish.enums.PublishStateEnum;

import java.io.Serializable;

public class PublishEventMessage implements Serializable {

    private Long publishId;

    /**
     * State and result are separate fields, so a message can carry one without the other; either
     * stays null if it is never set.
     */
    private PublishStateEnum publishStateEnum;

    private PublishResultEnum publishResultEnum;

    /**
     * Free text carried next to the state and result; nothing here limits its content or length.
     */
    private String transMsg;

    private String env;

    public Long getPublishId() {
        return publishId;
    }

    public PublishStateEnum getPublishStateEnum() {
        return publishStateEnum;
    }

    public PublishResultEnum getPublishResultEnum() {
        return publishResultEnum;
    }

    public String getTransMsg() {
        return transMsg;
    }

    public String getEnv() {
        return env;
    }

    public void setPublishId(Long publishId) {
        this.publishId = publishId;
    }

    public void setPublishStateEnum(PublishStateEnum publishStateEnum) {
        this.publishStateEnum = publishStateEnum;
    }

    public void setPublishResultEnum(PublishResultEnum publishResultEnum) {
        this.publishResultEnum = publishResultEnum;
    }

    public void setTransMsg(String transMsg) {
        this.transMsg = transMsg;
    }

    public void setEnv(String env) {
        this.env = env;
    }
}
