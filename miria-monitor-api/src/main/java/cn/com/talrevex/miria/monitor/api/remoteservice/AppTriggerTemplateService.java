package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.param.AppTriggerTemplateParam;
import cn.com.talrevex.miria.monitor.api.vo.AppTriggerTemplateVO;

import java.util.List;

/**
 * 应用和组件管理 - 应用监控部分的服务
 *
 */
@AdvancedFeignClient
public interface AppTriggerTemplateService {

    /**
     * 查询所有的监控应用
     */
    List<AppTriggerTemplateVO> listAll();

    /**
     * 插入一个监控应用
     * @param param 参数
     */
    void insert(AppTriggerTemplateParam param) throws BizException;

    /**
     * 更新一个监控应用
     * @param param 参数
     */
    void update(AppTriggerTemplateParam param) throws BizException;

    /**
     * 删除一个监控应用
     */
    void delete(Long id);
}
