package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.Zone;

import java.util.List;

/**
 * 分区服务
 */
@AdvancedFeignClient
public interface RemoteZoneService {

    /**
     * 获取分区名称
     * @param zoneId
     * @return
     */
    String getNameById(Long zoneId);

    /**
     * 根据云id查询对应的分区信息
     * @param cloudId
     * @return
     */
    List<Zone> findZoneByCloudId(Long cloudId);

    /**
     * 根据id查询分区信息
     *
     * @param id 分区id
     * @return
     */
    Zone findZone(Long id);


    List<Zone> findByIds(List<Long> list);

    /**
     * 创建分区
     *
     * @param zone
     * @return
     * @throws BizException
     */
    Integer createZone(Zone zone) throws BizException;

    int updateZone(Zone zone) throws BizException;
}
