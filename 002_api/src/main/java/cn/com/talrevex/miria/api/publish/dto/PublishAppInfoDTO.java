/*
 * One deployment's entry in the per-cluster publish view; queryError together with errorMsg marks
 * a failed lookup.
 */
package cn.com.talrevex.miria.api.publish.dto;

import lombok.Data;

@Data
public class PublishAppInfoDTO {
    //服务名称
    private String appName;
    //部署名称
    private String deployName;
    //发布类型
    private String publishType;
    //期望副本数量
    private Integer instanceNum;
    //发布的标签
    private String tag;
    //预分配cpu
    private Integer allCpu;
    //预分配内存
    private Integer allMemory;
    //是否查询失败
    private Boolean queryError;

    private String errorMsg;
}
