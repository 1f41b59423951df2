/*
 * Serializable carrier for one publish event, holding the publish id, the current
 * PublishStateEnum, the final PublishResultEnum, a text message and an env name. Unlike IResponse
 * and InitMessage, it does not extend SocketMessage and has no type field.
 */
package cn.com.talrevex.miria.publish.api.socket;

import cn.com.talrevex.miria.publish.api.enums.PublishResultEnum;
import cn.com.talrevex.miria.publish.api.enums.PublishStateEnum;

import java.io.Serializable;

public class PublishEventMessage implements Serializable {

    /**
     * Stays null until setPublishId is called, since it is a boxed Long.
     */
    private Long publishId;

    //发布状态
    private PublishStateEnum publishStateEnum;

    //结束发布状态结果
    private PublishResultEnum publishResultEnum;

    /**
     * A free-text message sent with the event.
     */
    private String transMsg;

    /**
     * The env name, matching the env carried by InitMessage and PublishLogMessage.
     */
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
