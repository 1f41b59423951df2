/*
 * Looks up and saves availability zones, keeping zone names unique within each cloud environment.
 * Create and update both look for a zone with the same name and cloud id. They throw
 * MiriaException when one is found that is not the zone being saved.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.repository.database.entity.Zone;
import cn.com.talrevex.miria.repository.database.mapper.ZoneMapper;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZoneService {
    
    @Autowired
    private ZoneMapper zoneMapper;

    public List<Zone> findZoneByCloudId(Long cloudId){
        return zoneMapper.findZoneByCloudId(cloudId);
    }

    public Zone findZone(Long id) {
        return zoneMapper.selectByPrimaryKey(id);
    }

    /**
     * An empty id list returns an immutable empty list without querying.
     */
    public List<Zone> findByIds(List<Long> ids){
        if(ids.isEmpty()){
            return Collections.emptyList();
        }
        return zoneMapper.findByIds(ids);
    }

    /**
     * Requires a cloud id, throwing NullPointerException otherwise, rejects any name already used
     * in that cloud and returns the mapper's insert count.
     */
    public Integer createZone(Zone zone) throws MiriaException {
        Long cloudId = Objects.requireNonNull(zone.getCloudId());
        Zone existZone = zoneMapper.selectByNameAndCloudId(zone.getName(), cloudId);
        if(existZone != null){
            throw new MiriaException("该云环境下已经存在与"+zone.getName()+"同名的可用区");
        }
        return zoneMapper.insert(zone);
    }

    /**
     * A name match is allowed when it is the zone itself: saving zone 5 under its own name finds
     * id 5 and passes, while taking a name held by zone 7 in the same cloud throws.
     */
    public int updateZone(Zone zone) throws MiriaException {
        Long id = Objects.requireNonNull(zone.getId());
        Zone existZone = zoneMapper.selectByNameAndCloudId(zone.getName(), zone.getCloudId());
        if(existZone != null && !Objects.equals(id, existZone.getId())){
            throw new MiriaException("该云环境下已经存在与"+zone.getName()+"同名的可用区");
        }
        return zoneMapper.update(zone);
    }
}
