/*
 * Declares create, read, update and delete for TimeScale database entries. Insert and update
 * declare BizException, while delete takes the full param and declares none.
 */
package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.param.TimeScaleParam;
import cn.com.talrevex.miria.monitor.api.vo.TimeScaleVO;

import java.util.List;

/**
 * timescale 数据库服务
 */
@AdvancedFeignClient
public interface TimeScaleService {

    List<TimeScaleVO> queryAllTimeScale();

    void insertTimeScale(TimeScaleParam param) throws BizException;

    void updateTimeScale(TimeScaleParam param) throws BizException;

    void deleteTimeScale(TimeScaleParam param);
}
