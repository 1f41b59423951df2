package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.param.MetricScaleParam;
import cn.com.talrevex.miria.monitor.api.param.PageParam;
import cn.com.talrevex.miria.monitor.api.vo.MetricScaleVO;
import cn.com.talrevex.miria.monitor.api.vo.PageVO;

import java.util.List;

/**
 * 指标弹性查询接口
 */
@AdvancedFeignClient
public interface MetricScaleService {

    /**
     * 分页查询所有的指标
     * @param pageParam 分页参数
     * @return pageVO
     */
    PageVO queryAllMetricScaleByPage(PageParam pageParam) throws BizException;

    /**
     * 获取所有指标弹性
     * @return 返回值
     */
    List<MetricScaleVO> queryAllMetricScale();

    /**
     * 新增指标
     * @param param 入参
     */
    void insertMetricScale(MetricScaleParam param) throws BizException;

    /**
     * 更新指标
     * @param metricScaleParam 入参
     */
    void updateMetricScale(MetricScaleParam metricScaleParam) throws BizException;

    /**
     * 删除指标
     * @param metricScaleParam 入参
     */
    void deleteMetricScale(MetricScaleParam metricScaleParam);
}
