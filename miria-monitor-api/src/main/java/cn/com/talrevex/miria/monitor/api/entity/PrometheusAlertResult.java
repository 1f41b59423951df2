/*
 * Serializable, mutable holder for one alert result and its labels.
 */
package cn.com.talrevex.miria.monitor.api.entity;

import java.io.Serializable;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PrometheusAlertResult implements Serializable{
    private String value;
    private String startsAt;
    private String endsAt;
    /**
     * Boxed, so it can be null, unlike the int state in FormattedAlert.
     */
    private Integer state;
    private String metricHash;
    private Map<String, String> labels;
}
