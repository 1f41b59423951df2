/*
 * Declares the metric management calls: a full listing, create, update and delete. It also has two
 * lighter lookups that return only metric names or metric types.
 */
package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.entity.Metric;
import cn.com.talrevex.miria.monitor.api.param.MetricParam;
import cn.com.talrevex.miria.monitor.api.vo.MetricTypeVO;

import java.util.List;

/**
 * 应用和组件管理 - 指标管理部分的服务
 *
 */
@AdvancedFeignClient
public interface MetricService {

    /**
     * 查询所有的指标
     */
    List<Metric> listAll();

    /**
     * 插入一个指标
     */
    void insert(MetricParam param) throws BizException;

    /**
     * Only insert declares BizException; update and delete declare none.
     */
    void update(MetricParam param);

    void delete(Long id);

    /**
     * 罗列所有的指标名称
     */
    List<String> listAllMetrics();

    /**
     * 获取指标类型
     * @return 返回值
     */
    List<MetricTypeVO> listAllMetricTypes();
}
