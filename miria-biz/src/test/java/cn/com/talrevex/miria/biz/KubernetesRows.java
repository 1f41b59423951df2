/*
 * Builds through the application's own beans, taken from the ApplicationContext, the chain of rows
 * that a k8s provider needs. The chain is a cloud, a zone in it, credentials holding the
 * kubeconfig of StandInServers.KUBERNETES, and the provider tied to the zone and the credentials.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.biz.service.CloudService;
import cn.com.talrevex.miria.biz.service.K8sProviderService;
import cn.com.talrevex.miria.biz.service.ZoneService;
import cn.com.talrevex.miria.repository.database.entity.Cloud;
import cn.com.talrevex.miria.repository.database.entity.Credentials;
import cn.com.talrevex.miria.repository.database.entity.K8sProvider;
import cn.com.talrevex.miria.repository.database.entity.Zone;
import cn.com.talrevex.miria.repository.service.CredentialsService;
import org.springframework.context.ApplicationContext;

/**
 * 测试用: 经中心的服务写入一朵云、其可用区, 以及指向 Kubernetes 替身的证书与 k8s 提供者
 */
final class KubernetesRows {

    private KubernetesRows() {
    }

    /** 新建云 cloud-{suffix}、可用区 zone-{suffix} 与提供者 k8s-{suffix}, 返回提供者 */
    static K8sProvider provider(ApplicationContext context, String suffix) throws Exception {
        // Each create fills the entity's id, which the next row refers to, so the order cloud,
        // zone, credentials, provider must be kept.
        Cloud cloud = new Cloud();
        cloud.setName("cloud-" + suffix);
        context.getBean(CloudService.class).createCloud(cloud);
        Zone zone = new Zone();
        zone.setName("zone-" + suffix);
        zone.setCloudId(cloud.getId());
        context.getBean(ZoneService.class).createZone(zone);
        Credentials credentials = new Credentials();
        credentials.setConfig(StandInServers.KUBERNETES.kubeconfig());
        context.getBean(CredentialsService.class).insert(credentials);
        K8sProvider provider = new K8sProvider();
        provider.setName("k8s-" + suffix);
        provider.setZoneId(zone.getId());
        provider.setCredentialsId(credentials.getId());
        context.getBean(K8sProviderService.class).createProvider(provider);
        return provider;
    }
}
