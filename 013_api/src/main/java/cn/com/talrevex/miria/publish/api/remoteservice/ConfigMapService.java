/*
 * Declares the calls for managing ConfigMap records. Create and modify take the entity plus a
 * separate String-to-String data map, and delete takes an id. The reads return a VO list by id, a
 * Page from a ConfigMapSo query, the global entries and the type entries. Each write and the by-id
 * read may throw BizException, and the paged query declares plain Exception.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.ConfigMapEntity;
import cn.com.talrevex.miria.publish.api.entity.ConfigMapTypeEntity;
import cn.com.talrevex.miria.publish.api.so.ConfigMapSo;
import cn.com.talrevex.miria.publish.api.vo.ConfigMapEntityVO;
import cn.com.talrevex.miria.publish.api.vo.Page;

import java.util.List;
import java.util.Map;

@AdvancedFeignClient
public interface ConfigMapService {

    /**
     * 创建ConfigMap
     * @param configMap
     */
    void createConfigMap(ConfigMapEntity configMap, Map<String, String> configMapDataMap) throws BizException;

    /**
     *  编辑configmap
     */
    void modifyConfigMap(ConfigMapEntity configMap, Map<String, String> configMapDataMap) throws BizException;

    /**
     * 删除ConfigMap
     * @param ConfigMapId
     */
    void deleteConfigMap(Long ConfigMapId) throws BizException;


    /**
     * 查询configMap
     * @param configMapId
     * @return
     * @throws BizException
     */
    List<ConfigMapEntityVO> getConfigMapInfo(Long configMapId) throws BizException;


    /**
     * 根据条件查询ConfigMap列表（分页）
     * @param configMapSo
     * @return
     * @throws Exception
     */
    Page getConfigMapList(ConfigMapSo configMapSo) throws Exception;

    /**
     * 获取所有的全局配置
     * @return
     */
    List<ConfigMapEntity> getGlobalList();

    /**
     * Takes no argument and declares no checked exception, like getGlobalList.
     */
    List<ConfigMapTypeEntity> configTypeList();
}
