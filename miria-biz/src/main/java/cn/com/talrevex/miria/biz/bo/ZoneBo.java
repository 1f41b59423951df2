/*
 * Spring service bean that injects the zone and cluster services but declares no methods of its
 * own.
 */
package cn.com.talrevex.miria.biz.bo;

import cn.com.talrevex.miria.biz.service.ClusterService;
import cn.com.talrevex.miria.biz.service.ZoneService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZoneBo {
    @Autowired
    private ZoneService zoneService;

    @Autowired
    private ClusterService clusterService;

}
