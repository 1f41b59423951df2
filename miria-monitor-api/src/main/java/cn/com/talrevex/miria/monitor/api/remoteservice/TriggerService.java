/*
 * Declares list, insert, update and delete for trigger configurations, and only insert declares
 * BizException.
 */
package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.param.TriggerParam;
import cn.com.talrevex.miria.monitor.api.vo.TriggerVO;

import java.util.List;

/**
 * 应用和组件管理 - 触发器管理部分的服务
 *
 */
@AdvancedFeignClient
public interface TriggerService {

    /**
     * 查询所有的触发器配置
     */
    List<TriggerVO> listAll();

    /**
     * 插入一个触发器配置
     */
    void insert(TriggerParam param) throws BizException;

    void update(TriggerParam param);

    /**
     * Deletion is keyed by id alone, where insert and update take a full TriggerParam.
     */
    void delete(Long id);
}
