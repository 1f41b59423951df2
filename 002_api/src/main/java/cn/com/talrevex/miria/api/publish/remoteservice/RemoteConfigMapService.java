package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.ConfigMapEntity;
import cn.com.talrevex.miria.api.center.entity.ConfigMapTypeEntity;
import cn.com.talrevex.miria.api.publish.so.ConfigMapSo;
import cn.com.talrevex.miria.api.publish.vo.ConfigMapEntityVO;
import cn.com.talrevex.miria.api.publish.vo.Page;

import java.util.List;
import java.util.Map;

/**
 * k8s配置
 *
 */
@AdvancedFeignClient
public interface RemoteConfigMapService {

    /**
     * 创建配置
     *
     * @param configMap
     */
    void createConfigMap(ConfigMapEntity configMap, Map<String, String> data) throws BizException;


    /**
     * 修改配置
     *
     * @param configMap
     * @param data
     * @throws BizException
     */
    void modifyConfigMap(ConfigMapEntity configMap, Map<String, String> data) throws BizException;

    /**
     * 删除配置
     *
     * @param id
     * @throws BizException
     */
    void deleteConfigMap(Long id) throws BizException;

    /**
     * 查看配置详情
     *
     * @param id
     * @throws BizException
     */
    List<ConfigMapEntityVO> getConfigMapInfo(Long id) throws BizException;

    /**
     * 配置列表分页查询
     *
     * @param configMapSo
     * @return
     * @throws Exception
     */
    Page getConfigMapList(ConfigMapSo configMapSo) throws Exception;

    /**
     * 查询所有全局下的配置
     *
     * @return
     */
    List<ConfigMapEntity> getGlobalList();

    /**
     * 获取配置类型
     * @return
     */
    List<ConfigMapTypeEntity> configTypeList();

    /**
     * 创建新集群时同步配置文件
     *
     * @param appId
     */
    void modifyAllConfigMaps(Long appId);

    /**
     * 新集群创建后同步公共资源
     *
     * @param appId
     * @param deployId
     */
    void syncConfigMap(Long appId, Long deployId);

    /**
     * 为java部署JAVA_TOOL_OPTIONS参数 添加配置文件变动
     *
     * @param deployId
     */
    void addJavaToolOptions(Long deployId);
}
