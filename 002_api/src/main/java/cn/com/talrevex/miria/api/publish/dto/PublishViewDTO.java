/*
 * Lombok bean pairing, per cluster-name key, the publish entries and the node resource records of
 * that cluster.
 */
package cn.com.talrevex.miria.api.publish.dto;

import cn.com.talrevex.miria.api.center.entity.NodeResourceMarket;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class PublishViewDTO {
    //里面的每个集群有什么发布信息
    private Map<String,List<PublishAppInfoDTO>> clusterPublishMap;

    //资源余量
    private Map<String,List<NodeResourceMarket>> clusterResourceMap;

}
