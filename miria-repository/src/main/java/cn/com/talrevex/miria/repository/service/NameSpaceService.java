/*
 * Creates and lists Kubernetes namespaces per provider id, reaching the cluster through the client
 * KubeClientManager returns for that id. The name "default" is kept out of both paths: it is
 * dropped from listings and refused on creation. Creation first verifies the name, which lists the
 * cluster's namespaces, then looks the name up and creates it only when that lookup gives null.
 */
package cn.com.talrevex.miria.repository.service;

import cn.com.talrevex.miria.repository.exception.MiriaRepositoryException;
import cn.com.talrevex.miria.repository.kubernetes.KubeClientManager;
import cn.com.talrevex.miria.repository.kubernetes.KubernetesV1Credentials;

import com.google.common.collect.ImmutableSet;

import io.fabric8.kubernetes.api.model.Namespace;
import io.fabric8.kubernetes.api.model.NamespaceBuilder;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NameSpaceService {

    private static final Logger log = LoggerFactory.getLogger(NameSpaceService.class);

    /**
     * Names hidden from listings and rejected on creation; holds only "default".
     */
    private ImmutableSet<String>  BLACK_NAME_SPACE = ImmutableSet.of("default");


    @Autowired
    private KubeClientManager kubeClientManager;


    public void createNameSpace(Long k8sProviderId, String namespace){
        Objects.requireNonNull(k8sProviderId);
        verifyNameSpace(k8sProviderId,namespace);
        KubernetesV1Credentials client = kubeClientManager.getClient(k8sProviderId);
        Namespace res = client.getApiAdaptor().getNamespace(namespace);
        if (res == null){
            NamespaceBuilder namespaceBuilder = new NamespaceBuilder();
            Namespace newNamespace =  namespaceBuilder.withNewMetadata().withName(namespace).endMetadata().build();
            client.getApiAdaptor().createNamespace(newNamespace);
        }
    }

    public List<String> findAllNamespaceByProviderId(Long k8sProviderId){
        KubernetesV1Credentials client = kubeClientManager.getClient(k8sProviderId);
        List<String> namespaces = client.getApiAdaptor().getNamespacesByName();
        // Returns the cluster's namespace names minus any in BLACK_NAME_SPACE.
        return namespaces.stream().filter(namespace -> !BLACK_NAME_SPACE.contains(namespace)).collect(Collectors.toList());
    }

    /**
     * Throws MiriaRepositoryException if the name is blocked or already listed, otherwise returns
     * it unchanged. Because the listing drops blocked names, only the first check can reject
     * "default".
     */
    public String verifyNameSpace(Long k8sProviderId,String namespace ) {
        if (BLACK_NAME_SPACE.contains(namespace)){
            throw new MiriaRepositoryException(namespace+"为无效的命名空间");
        }
        List<String> list = findAllNamespaceByProviderId(k8sProviderId);
        if (list.contains(namespace)){
            throw new MiriaRepositoryException(namespace+"在该K8S中已经存在");
        }
        return namespace;
    }

}
