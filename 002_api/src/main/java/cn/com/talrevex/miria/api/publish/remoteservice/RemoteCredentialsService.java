/*
 * Remote contract for Credentials records. Insert and update return nothing. Reads return every
 * stored credential, one by its id, or a kubeConfig string matched by an md5 value.
 */
package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.Credentials;

import java.util.List;

/**
 * 凭证服务接口
 *
 */
@AdvancedFeignClient
public interface RemoteCredentialsService {

    void insert(Credentials credentials);

    void update(Credentials credentials);

    List<Credentials> findAllCredentials();

    /**
     * 通过Id查询Credentials
     *
     * @param id
     * @return
     */
    Credentials findCredentials(Long id);

    /**
     * 根据md5值获取kubeConfig
     *
     * @param md5
     * @return
     */
    String getConfigByMd5(String md5);
}
