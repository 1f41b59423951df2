/*
 * Declares list, insert, update and delete for chart configurations. Only insert declares
 * BizException.
 */
package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.param.GraphParam;
import cn.com.talrevex.miria.monitor.api.vo.GraphVO;

import java.util.List;

/**
 * 应用和组件管理 - 图表管理部分的服务
 *
 */
@AdvancedFeignClient
public interface GraphService {

    /**
     * 查询所有的图表配置
     */
    List<GraphVO> listAll();

    /**
     * 插入一个图表配置
     */
    void insert(GraphParam param) throws BizException;

    void update(GraphParam param);

    /**
     * Deletion is keyed by id alone, not by a full GraphParam.
     */
    void delete(Long id);
}
