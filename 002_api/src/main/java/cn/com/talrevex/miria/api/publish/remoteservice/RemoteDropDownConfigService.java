package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.DropDownConfigEntity;

import java.util.List;

/**
 * 下拉框配置表 服务接口
 *
 */
@AdvancedFeignClient
public interface RemoteDropDownConfigService {

    /**
     * 查询列表
     *
     * @return java.util.List<cn.com.talrevex.miria.api.center.entity.DropDownConfigEntity>
     */
    List<DropDownConfigEntity> queryConfigList();

    /**
     * 编辑下拉框配置
     *
     * @param dropDownEntity
     * @return void
     */
    void editConfig(DropDownConfigEntity dropDownEntity) throws BizException;

    /**
     * 删除配置
     *
     * @param id
     * @return void
     */
    void deleteConfig(Long id);
}
