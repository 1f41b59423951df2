/*
 * Message posted on the event bus when one publish step finishes. It carries the publish id, the
 * step's state index, the PublishResultEnum result code and, on failure, an error text. The
 * listeners fill it through its setters before posting it.
 */
package cn.com.talrevex.miria.monitor.domain.event;

import cn.com.talrevex.sso.api.service.eventbus.AsyncEvent;

import java.io.Serializable;

@AsyncEvent
public class PublishFlowStepCompleteEvent implements Serializable {
    private Long publishId;
    private String stateIndex;
    private Integer stateResult;
    /**
     * The listeners here set this only together with an ERROR result, so it stays null on success.
     */
    private String errorMessage;

    public Long getPublishId() {
        return publishId;
    }

    public String getStateIndex() {
        return stateIndex;
    }

    public Integer getStateResult() {
        return stateResult;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setPublishId(Long publishId) {
        this.publishId = publishId;
    }

    public void setStateIndex(String stateIndex) {
        this.stateIndex = stateIndex;
    }

    public void setStateResult(Integer stateResult) {
        this.stateResult = stateResult;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
