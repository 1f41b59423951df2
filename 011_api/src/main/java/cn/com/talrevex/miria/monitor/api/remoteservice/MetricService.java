package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.entity.Metric;
import cn.com.talrevex.miria.monitor.api.param.MetricParam;
import cn.com.talrevex.miria.monitor.api.vo.MetricTypeVO;

import java.util.List;

/**
 * 管理指标
 */
@AdvancedFeignClient
public interface MetricService {

    /**
     * 查询所有指标
     * @return 返回值
     */
    List<Metric> listAll();

    /**
     * 新增指标
     *
     * @param param
     */
    void insert(MetricParam param) throws BizException;

    /**
     * 更新指标
     *
     * @param param
     */
    void update(MetricParam param);

    /**
     * 删除指标
     *
     * @param id
     */
    void delete(Long id);

    /**
     * 查询所有指标
     * @return 返回值
     */
    List<String> listAllMetrics();

    /**
     * 获取指标类型
     * @return 返回值
     */
    List<MetricTypeVO> listAllMetricTypes();
}
