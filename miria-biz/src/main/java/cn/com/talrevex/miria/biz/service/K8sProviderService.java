/*
 * Creates and updates Kubernetes provider records, each tied to a zone and a credentials entry.
 * Provider names are kept unique within a zone. createProvider first confirms that the referenced
 * credentials exist through CredentialsService and the zone through ZoneService, then checks the
 * name. updateProviderInfo checks the name against the zone of the stored row. The remaining
 * methods are plain lookups passed through to K8sProviderMapper.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.repository.database.entity.K8sProvider;
import cn.com.talrevex.miria.repository.database.mapper.K8sProviderMapper;
import cn.com.talrevex.miria.repository.service.CredentialsService;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class K8sProviderService {

    @Autowired
    private K8sProviderMapper k8sProviderMapper;
    @Autowired
    private CredentialsService credentialsService;
    @Autowired
    private ZoneService zoneService;

    /**
     * A missing zoneId or credentialsId, or a credentials or zone lookup that returns null, fails
     * with NullPointerException rather than MiriaException.
     */
    public void createProvider(K8sProvider k8sProvider) throws MiriaException {
        Long zoneId = Objects.requireNonNull(k8sProvider.getZoneId());
        Long credentialsId = Objects.requireNonNull(k8sProvider.getCredentialsId());
        Objects.requireNonNull(credentialsService.findCredentials(credentialsId));
        Objects.requireNonNull(zoneService.findZone(zoneId));

        K8sProvider existK8sProvider = k8sProviderMapper.selectByNameAndZoneId(k8sProvider.getName(), zoneId);
        if (existK8sProvider != null) {
            throw new MiriaException("该可用区下已经存在与" + k8sProvider.getName() + "同名的提供者");
        }
        k8sProviderMapper.insert(k8sProvider);
    }

    public void updateProviderInfo(K8sProvider k8sProvider) throws MiriaException {
        // The zone used for the name check comes from the stored row, not from the argument, so
        // the check always targets the provider's current zone.
        K8sProvider k8s = k8sProviderMapper.selectByPrimaryKey(k8sProvider.getId());
        Objects.requireNonNull(k8s);
        // 同一可用区下的提供者名字不能重复
        K8sProvider existK8sProvider = k8sProviderMapper.selectByNameAndZoneId(k8sProvider.getName(), k8s.getZoneId());
        // If the name is unchanged, the lookup finds the row itself and no error is raised. For
        // example, stored "a" updated to "a" passes, but stored "a" renamed to "b" while another
        // "b" exists in the zone throws.
        if (existK8sProvider != null && !StringUtils.equals(k8s.getName(), k8sProvider.getName())) {
            throw new MiriaException("该可用区下已经存在与" + k8sProvider.getName() + "同名的提供者");
        }
        k8sProviderMapper.update(k8sProvider);
    }

    public K8sProvider findSimpleProvider(Long id) {
        return k8sProviderMapper.selectByPrimaryKey(id);
    }

    /**
     * An empty id list returns without calling the mapper; a null list throws
     * NullPointerException.
     */
    public List<K8sProvider> findByIds(List<Long> ids) {
        if (ids.isEmpty()) {
            return Collections.emptyList();
        }
        return k8sProviderMapper.findByIds(ids);
    }

    public List<K8sProvider> findAllProvider() {
        return k8sProviderMapper.findAllProvider();
    }


}
