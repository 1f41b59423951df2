package cn.com.talrevex.miria.monitor.api.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
public class AlertStrategyVO implements Serializable{
    private Integer triggerCount;//触发次数告警
    private Integer alertTimes;//告警次数上限
    private List<Integer> steps;//告警频率
}
