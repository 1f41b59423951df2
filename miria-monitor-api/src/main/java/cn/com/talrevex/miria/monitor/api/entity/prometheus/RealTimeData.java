/*
 * Serializable pair of a result type string and its list of real-time results, created only
 * through the all-args constructor.
 */
package cn.com.talrevex.miria.monitor.api.entity.prometheus;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
public class RealTimeData implements Serializable {
    private String resultType;
    private List<RealTimeResult> result;
}
