/*
 * Checks the naming rules for clouds, zones and k8s providers, and that stored credentials give
 * back their kubeconfig text. Names carry an 8-character random suffix, so runs sharing the
 * database do not collide. A cloud name is refused when any cloud already has it. A zone or
 * provider name is refused only when its own cloud or zone already uses it, so the same name is
 * accepted under another parent.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.biz.service.CloudService;
import cn.com.talrevex.miria.biz.service.K8sProviderService;
import cn.com.talrevex.miria.biz.service.ZoneService;
import cn.com.talrevex.miria.repository.database.entity.Cloud;
import cn.com.talrevex.miria.repository.database.entity.Credentials;
import cn.com.talrevex.miria.repository.database.entity.K8sProvider;
import cn.com.talrevex.miria.repository.database.entity.Zone;
import cn.com.talrevex.miria.repository.service.CredentialsService;
import cn.com.talrevex.miria.repository.utils.MD5;
import cn.com.talrevex.miria.stubs.KubernetesStandIn;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 云、可用区与 k8s 提供者(及其证书)的维护
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CloudZoneTest {

    @Autowired
    private CloudService cloudService;
    @Autowired
    private ZoneService zoneService;
    @Autowired
    private CredentialsService credentialsService;
    @Autowired
    private K8sProviderService k8sProviderService;

    @Test
    void cloudsAndZones() throws MiriaException {
        String s = UUID.randomUUID().toString().substring(0, 8);
        Cloud a = cloud("cloud-a-" + s);
        Cloud b = cloud("cloud-b-" + s);
        // The cloud helper throws from createCloud when the name is taken.
        assertThrows(MiriaException.class, () -> cloud(a.getName()));
        // Renaming b to a fresh name succeeds; renaming it to a's name just below is refused.
        b.setName("cloud-b2-" + s);
        cloudService.updateCloud(b);
        assertEquals(b.getName(), cloudService.find(b.getId()).getName());
        Cloud taken = new Cloud();
        taken.setId(b.getId());
        taken.setName(a.getName());
        assertThrows(MiriaException.class, () -> cloudService.updateCloud(taken));
        // containsAll rather than equality, because other tests add clouds to the same table.
        assertTrue(cloudService.listAllCloud().stream().map(Cloud::getName).collect(Collectors.toList())
                .containsAll(List.of(a.getName(), b.getName())));

        Zone zoneA = zone("zone-" + s, a.getId());
        // The same zone name is accepted under cloud b, but a third copy under cloud a is refused.
        zone("zone-" + s, b.getId());
        assertThrows(MiriaException.class, () -> zone("zone-" + s, a.getId()));
        Zone other = zone("zone-other-" + s, a.getId());
        // Renaming onto a sibling zone's name in the same cloud is refused; a fresh name then
        // succeeds.
        other.setName(zoneA.getName());
        assertThrows(MiriaException.class, () -> zoneService.updateZone(other));
        other.setName("zone-renamed-" + s);
        zoneService.updateZone(other);
        // The expected order is creation order within cloud a.
        assertEquals(List.of("zone-" + s, "zone-renamed-" + s), zoneService.findZoneByCloudId(a.getId()).stream()
                .map(Zone::getName).collect(Collectors.toList()));
        assertEquals(a.getId(), zoneService.findZone(zoneA.getId()).getCloudId());
    }

    @Test
    void providersKeepTheirKubeconfig() throws MiriaException {
        String s = UUID.randomUUID().toString().substring(0, 8);
        Zone zoneA = zone("zone-" + s, cloud("cloud-a-" + s).getId());
        Zone zoneB = zone("zone-" + s, cloud("cloud-b-" + s).getId());
        // The appended comment line carries the run's suffix, so the config text, and with it its
        // MD5, differs from other runs.
        String config = new KubernetesStandIn(18443).kubeconfig() + "# " + s + "\n";
        Credentials credentials = new Credentials();
        credentials.setConfig(config);
        credentialsService.insert(credentials);
        // insert is expected to fill in id and md5, where md5 is the MD5 of the config text. The
        // config is then found again by that md5.
        assertEquals(MD5.md5(config), credentialsService.findCredentials(credentials.getId()).getMd5());
        assertEquals(config, credentialsService.getConfigByMd5(credentials.getMd5()));

        K8sProvider a = provider("k8s-" + s, zoneA.getId(), credentials.getId());
        K8sProvider b = provider("k8s-" + s, zoneB.getId(), credentials.getId());
        // The same provider name in zoneA again is refused, while zoneB took it above.
        assertThrows(MiriaException.class, () -> provider("k8s-" + s, zoneA.getId(), credentials.getId()));
        assertEquals(zoneB.getId(), k8sProviderService.findSimpleProvider(b.getId()).getZoneId());
        // The test expects findByIds to return the providers in the order a, b.
        assertEquals(List.of(a.getId(), b.getId()), k8sProviderService.findByIds(List.of(a.getId(), b.getId()))
                .stream().map(K8sProvider::getId).collect(Collectors.toList()));
        assertTrue(k8sProviderService.findAllProvider().stream().anyMatch(p -> p.getId().equals(b.getId())));
    }

    /**
     * Each helper creates the entity through its service and returns it, relying on the service to
     * set the generated id.
     */
    private Cloud cloud(String name) throws MiriaException {
        Cloud cloud = new Cloud();
        cloud.setName(name);
        cloudService.createCloud(cloud);
        return cloud;
    }

    private Zone zone(String name, Long cloudId) throws MiriaException {
        Zone zone = new Zone();
        zone.setName(name);
        zone.setCloudId(cloudId);
        zoneService.createZone(zone);
        return zone;
    }

    private K8sProvider provider(String name, Long zoneId, Long credentialsId) throws MiriaException {
        K8sProvider provider = new K8sProvider();
        provider.setName(name);
        provider.setZoneId(zoneId);
        provider.setCredentialsId(credentialsId);
        k8sProviderService.createProvider(provider);
        return provider;
    }
}
