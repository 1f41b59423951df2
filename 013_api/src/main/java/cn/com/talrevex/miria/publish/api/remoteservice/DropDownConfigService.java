/*
 * Declares the contract for drop-down configuration entries: listing all entries, editing one
 * passed as a whole entity, and deleting one by id; only the edit operation declares BizException
 * in its throws clause.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.DropDownConfigEntity;

import java.util.List;

@AdvancedFeignClient
public interface DropDownConfigService {
    /**
     * 查询配置列表
     * @return
     */
    List<DropDownConfigEntity> queryConfigList();

    /**
     * 编辑配置
     * @param dropDownConfig
     */
    void editConfig(DropDownConfigEntity dropDownConfig) throws BizException;

    /**
     * 删除配置
     * @param id
     */
    void deleteConfig(Long id);
}
