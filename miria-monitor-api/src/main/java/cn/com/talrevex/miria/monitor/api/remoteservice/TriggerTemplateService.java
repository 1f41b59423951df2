package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.param.TriggerTemplateParam;
import cn.com.talrevex.miria.monitor.api.vo.TriggerTemplateVO;

import java.util.List;

/**
 * 应用和组件管理 - 触发器模板部分的服务
 *
 */
@AdvancedFeignClient
public interface TriggerTemplateService {

    /**
     * 查询所有的触发器模板
     */
    List<TriggerTemplateVO> listAll();

    /**
     * 插入一个触发器模板
     * @param param 参数
     */
    void insert(TriggerTemplateParam param) throws BizException;

    /**
     * 更新一个触发器模板
     * @param param 参数
     */
    void update(TriggerTemplateParam param) throws BizException;

    /**
     * 删除一个触发器模板
     */
    void delete(Long id);
}
