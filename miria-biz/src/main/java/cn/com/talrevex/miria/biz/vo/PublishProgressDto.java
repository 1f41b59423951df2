/*
 * Serializable record of one publish's progress: the publish id, a state index string and an
 * integer state result, each with plain accessors.
 */
package cn.com.talrevex.miria.biz.vo;

import java.io.Serializable;

/**
 * 发布进度实体
 */
public class PublishProgressDto implements Serializable {

  /**
   * Fixed explicitly so that serialization does not use a UID the JVM derives from the class
   * shape.
   */
  private static final long serialVersionUID = 5736005396850129597L;

  private Long publishId;

  private String stateIndex;

  private Integer stateResult;

  public Long getPublishId() {
      return publishId;
  }

  public String getStateIndex() {
      return stateIndex;
  }

  public Integer getStateResult() {
      return stateResult;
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
