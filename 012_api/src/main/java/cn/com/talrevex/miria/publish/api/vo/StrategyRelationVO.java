/*
 * Holds one strategy's link to another object, with Lombok's @Data generating accessors, equals,
 * hashCode and toString.
 */
package cn.com.talrevex.miria.publish.api.vo;

import lombok.Data;

@Data
public class StrategyRelationVO {
    /**策略关联id*/
    private Long id;
    /**策略关联类型*/
    private Integer relationType;
    /**关联对象id*/
    private Long otherId;
    /**应用魔方英文名*/
    private String appName;
    /**策略id*/
    private Long strategyId;
    /**策略名*/
    private String strategyName;
}
