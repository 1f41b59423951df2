/*
 * Declares lookups of Zone records by cloud id, id or id list, plus create and update.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.Zone;

import java.util.List;

@AdvancedFeignClient
public interface ZoneService {
    List<Zone> findZoneByCloudId(Long cloudId);

    Zone findZone(Long id);

    List<Zone> findByIds(List<Long> zoneIds);

    /**
     * Create returns a boxed Integer and update a primitive int; both may throw BizException.
     */
    Integer createZone(Zone zone) throws BizException;

    int updateZone(Zone zone) throws BizException;
}
