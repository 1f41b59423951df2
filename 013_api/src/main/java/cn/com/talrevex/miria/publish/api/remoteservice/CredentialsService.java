/*
 * Declares insert, update and lookups of Credentials records, plus a lookup of a config String by
 * an md5 String.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.Credentials;

import java.util.List;

@AdvancedFeignClient
public interface CredentialsService {
    void insert(Credentials credentials);

    void update(Credentials credentials);

    List<Credentials> findAllCredentials();

    Credentials findCredentials(Long id);

    /**
     * Returns a plain String keyed by md5, unlike the other methods, which all work on Credentials
     * records.
     */
    String getConfigByMd5(String md5);
}
