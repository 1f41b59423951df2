/*
 * Declares the list, create, change and delete calls for alert rules, which take AlertRuleParam as
 * input and return AlertRule entities.
 */
package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.entity.AlertRule;
import cn.com.talrevex.miria.monitor.api.param.AlertRuleParam;

import java.util.List;

@AdvancedFeignClient
public interface AlertRuleService {

    List<AlertRule> listAll();

    /**
     * Of these calls, only insert declares BizException.
     */
    void insert(AlertRuleParam alertRuleParam) throws BizException;

    void update(AlertRuleParam alertRuleParam);

    void delete(Long id);
}
