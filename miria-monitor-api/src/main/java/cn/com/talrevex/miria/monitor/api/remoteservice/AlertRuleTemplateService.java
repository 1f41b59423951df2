/*
 * Declares list, create, change and delete calls for alert rule templates, where listing returns
 * AlertRuleTemplateVO view objects rather than entities.
 */
package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.param.AlertRuleTemplateParam;
import cn.com.talrevex.miria.monitor.api.vo.AlertRuleTemplateVO;

import java.util.List;

@AdvancedFeignClient
public interface AlertRuleTemplateService {

    List<AlertRuleTemplateVO> listAll();

    /**
     * As in the alert rule calls, only insert declares BizException here.
     */
    void insert(AlertRuleTemplateParam alertRuleTemplateParam) throws BizException;

    void update(AlertRuleTemplateParam alertRuleTemplateParam);

    void delete(Long id);
}
