/*
 * Serializable query reply holding a status, a data payload, and error type and message strings,
 * all set through one constructor.
 */
package cn.com.talrevex.miria.monitor.api.entity.prometheus;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor
@Getter
@Setter
public class RealTimeQueryResult implements Serializable {
    private String status;
    private RealTimeData data;
    private String errorType;
    private String error;
}
