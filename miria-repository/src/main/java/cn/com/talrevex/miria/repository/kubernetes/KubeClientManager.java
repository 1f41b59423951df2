/*
 * Caches one KubernetesV1Credentials client per Kubernetes provider id for a minute after
 * creation, and builds a new one from stored data on a miss, with the same getIfPresent-then-load
 * pattern as the Jenkins client cache. A load goes from the provider to its credentials record,
 * then to the kube config looked up by that record's md5. It passes that config to the client
 * constructor with the default account name. The watch methods subscribe to events, pods and
 * deployments in the default namespace on a given client, and only log what arrives or why a watch
 * closed.
 */
package cn.com.talrevex.miria.repository.kubernetes;

import cn.com.talrevex.miria.repository.database.entity.Credentials;
import cn.com.talrevex.miria.repository.database.entity.K8sProvider;
import cn.com.talrevex.miria.repository.database.mapper.K8sProviderMapper;
import cn.com.talrevex.miria.repository.service.CredentialsService;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.netflix.spectator.api.DefaultRegistry;

import io.fabric8.kubernetes.api.model.Event;
import io.fabric8.kubernetes.api.model.Pod;
import io.fabric8.kubernetes.api.model.extensions.Deployment;
import io.fabric8.kubernetes.client.KubernetesClientException;
import io.fabric8.kubernetes.client.Watcher;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *  k8s client  & watcher
 *
 */
@Service
public class KubeClientManager {

    private static final Logger log = LoggerFactory.getLogger(KubeClientManager.class);

    /**
     * kube 账号
     */
    public static final String DEFAULT_KUBE_ACCOUNT = "default";
    /**
     * kube 命名空间，对于k8s来讲是业务隔离
     */
    public static final String DEFAULT_KUBE_NAMESPACE = "default";

    @Resource
    private CredentialsService credentialsService;
    @Autowired
    private K8sProviderMapper k8sProviderMapper;

    /**
     * Expiry counts from creation, so when a provider's credentials change, a client built from
     * the new config is in use within one minute.
     */
    private Cache<Long, KubernetesV1Credentials> CLIENTS_CACHE = CacheBuilder.newBuilder().
        expireAfterWrite(1, TimeUnit.MINUTES).build();

    public KubernetesV1Credentials getClient(Long k8sProviderId) {
        KubernetesV1Credentials client = CLIENTS_CACHE.getIfPresent(k8sProviderId);
        if(client == null){
            try {
                KuberClientCallable clientCallable  = new KuberClientCallable();
                clientCallable.setK8sProviderId(k8sProviderId);
                // Concurrent misses for one id share a single load. Any failure in it, such as a
                // missing provider or credentials row, is logged and rethrown as RuntimeException.
                client = CLIENTS_CACHE.get(k8sProviderId, clientCallable);
            } catch (Exception e) {
                log.error("KuberClient加载失败",e);
                throw new RuntimeException("KuberClient加载失败",e);
            }
        }


        return client;
    }

    /**
     * This is an inner class so it can reach both injected services. Each miss gets a new instance
     * whose id is set before the cache runs it.
     */
    private class KuberClientCallable implements Callable<KubernetesV1Credentials> {
        private Long k8sProviderId;
        @Override
        public KubernetesV1Credentials call() throws Exception {
            K8sProvider provider = k8sProviderMapper.selectByPrimaryKey(k8sProviderId);
            Credentials credentials = credentialsService.findCredentials(provider.getCredentialsId());
            // The md5 stored on the credentials record is the key for fetching the config text.
            String configKey = credentialsService.getConfigByMd5(credentials.getMd5());
            // A new Spectator DefaultRegistry is created for each client, so cached clients do not
            // share one registry.
            return new KubernetesV1Credentials(KubeClientManager.DEFAULT_KUBE_ACCOUNT,configKey,
                null,"kubernetes",null,false,null,
                null,new DefaultRegistry());
        }

        public void setK8sProviderId(Long k8sProviderId) {
            this.k8sProviderId = k8sProviderId;
        }

    }

    private void watchEvent(KubernetesV1Credentials client) {
        // The watcher logs each event with its action. The close message is logged at error level
        // even when no cause is passed, in which case the cause reads "null".
        client.getApiAdaptor().watchEvent(KubeClientManager.DEFAULT_KUBE_NAMESPACE, new Watcher<Event>() {
            @Override
            public void eventReceived(Action action, Event resource) {
                log.info("Event: " + resource.toString() + "is received, Action is " + action);
            }

            public void onClose(KubernetesClientException cause) {
                log.error("k8s is gone! "+cause);
            }
        });
    }


    private void watchPod(KubernetesV1Credentials client) {
        client.getApiAdaptor().watchPod(KubeClientManager.DEFAULT_KUBE_NAMESPACE, new Watcher<Pod>() {
            @Override
            public void eventReceived(Action action, Pod resource) {
                log.info("{}: {}", action, resource);
            }

            public void onClose(KubernetesClientException e) {
                // A watch can close without an exception, so only a close that carries one is
                // printed and logged.
                if (e != null) {
                    e.printStackTrace();
                    log.error(e.getMessage(),e);
                }

            }
        });

    }

    private void watchDeployment(KubernetesV1Credentials client) {
        client.getApiAdaptor().watchDeployment(KubeClientManager.DEFAULT_KUBE_NAMESPACE, new Watcher<Deployment>() {
            @Override
            public void eventReceived(Action action, Deployment resource) {
                log.info("{}: {}", action, resource);
            }

            public void onClose(KubernetesClientException e) {
                // As with pods, only a close that carries an exception is reported, to standard
                // error and to the log.
                if (e != null) {
                    e.printStackTrace();
                    log.error(e.getMessage(),e);
                }

            }
        });
    }

}
