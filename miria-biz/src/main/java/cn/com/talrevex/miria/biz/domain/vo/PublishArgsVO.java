package cn.com.talrevex.miria.biz.domain.vo;

import io.fabric8.kubernetes.api.model.EnvVar;
import io.fabric8.kubernetes.api.model.Probe;
import io.fabric8.kubernetes.api.model.ResourceRequirements;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** kubernetes 发布任务 */
@Getter
@Setter
@NoArgsConstructor // 无参构造
@AllArgsConstructor
public class PublishArgsVO {

    /** 应用名称 */
    private String appName;

    /** 部署任务id */
    private Long deployId;

    /** 命名空间 */
    private String namespace;

    /** 容器端口 */
    private Set<Integer> portSet;

    /** 镜像地址 */
    private String imagePath;

    /** TCP or UDP 协议 */
    private String protocol = "TCP";

    /** 容器启动命令 */
    private List<String> command;

    /** 容器入参数 */
    private List<String> args;

    /** 环境变量 */
    private List<EnvVar> env;

    /** 资源限额 */
    private ResourceRequirements resources;

    /** 节点实例 */
    private int instanceNum;

    /** 节点选择 */
    private Map<String, String> nodeSelector;

    /** 健康检查 */
    private Probe livenessProbe;

}
