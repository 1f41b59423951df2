/*
 * Carries one progress update for a publish: its ID, the current step description and that step's
 * status. It can be written with Java serialization.
 */
package cn.com.talrevex.miria.publish.api.vo;

import java.io.Serializable;

public class PublishProgressDto implements Serializable {


    /**
     * Fixed so serialized instances keep matching this class; changing it makes already serialized
     * data fail to deserialize.
     */
    private static final long serialVersionUID = 5736005396850129597L;
    /**
     * Publish ID
     */
    private Long publishId;

    /**
     *  步骤描述
     */
    private String stateIndex;


    /**
     * 步骤状态
     */
    private Integer stateResult;

    public Long getPublishId() {
        return this.publishId;
    }

    public String getStateIndex() {
        return this.stateIndex;
    }

    public Integer getStateResult() {
        return this.stateResult;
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
}
