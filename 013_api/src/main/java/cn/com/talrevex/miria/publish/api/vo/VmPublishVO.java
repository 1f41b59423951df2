/*
 * Holds one VM publish for display: branch, commit, state, names, ids and its steps, built with
 * the Lombok builder.
 */
package cn.com.talrevex.miria.publish.api.vo;

import com.alibaba.fastjson.JSONObject;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * 虚拟机发布接口VO
 */
@Getter
@Setter
@Builder
public class VmPublishVO {
    private Long id;
    private String gitBranch;
    private String commit;
    private String stateIndex;
    private Integer stateResult;
    private String deployName;
    private String publishName;
    private Long publishId;
    /**
     * Each step stays an untyped JSONObject, read by key.
     */
    private List<JSONObject> stepList;

}
