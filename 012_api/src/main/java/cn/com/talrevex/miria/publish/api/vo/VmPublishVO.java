/*
 * Serializable record of a publish run: git branch and commit, state index and result, the owning
 * deploy and publish, and execution steps as fastjson objects.
 */
package cn.com.talrevex.miria.publish.api.vo;

import com.alibaba.fastjson.JSONObject;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

/**
 * Built through the Lombok builder, which adds only an all-arguments constructor here, so the
 * class has no no-argument constructor.
 */
@Builder
@Getter
@Setter
public class VmPublishVO implements Serializable {
    private Long id;
    /**
     * git分支
     */
    private String gitBranch;
    /**
     * git提交码
     */
    private String commit;

    /**
     * 状态索引
     */
    private String stateIndex;

    /**
     * 状态结果
     */
    private Integer stateResult;

    /**
     * 所属部署名
     */
    private String deployName;

    /**
     * 所属发布名
     */
    private String publishName;

    /**
     * 所属发布id
     */
    private Long publishId;

    /**
     * 执行步骤
     */
    private List<JSONObject> stepList;
}
