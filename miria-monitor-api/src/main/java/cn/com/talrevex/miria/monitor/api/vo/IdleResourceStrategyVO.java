/*
 * Serializable value object carrying high and low CPU usage thresholds, in percent, for instances
 * with 1:2 and 1:4 CPU-to-memory ratios.
 */
package cn.com.talrevex.miria.monitor.api.vo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
public class IdleResourceStrategyVO implements Serializable {
    /**
     * Boxed Integers stay null until set.
     */
    private Integer oneTwoHigh;//cpu与mem 1:2的cpu最高使用率,单位 %
    private Integer oneTwoLow;//cpu与mem 1:2的cpu最低使用率,单位 %
    private Integer oneFourHigh;//cpu与mem 1:4的cpu最高使用率,单位 %
    private Integer oneFourLow;//cpu与mem 1:4的cpu最低使用率,单位 %
}
