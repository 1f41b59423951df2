/*
 * Saves credentials together with an MD5 of their config text and later looks the config up by
 * that MD5. Lookups go through an in-memory cache whose entries expire after a day without access;
 * on a miss the loader reads the database.
 */
package cn.com.talrevex.miria.repository.service;

import cn.com.talrevex.miria.repository.database.entity.Credentials;
import cn.com.talrevex.miria.repository.database.mapper.CredentialsMapper;
import cn.com.talrevex.miria.repository.utils.MD5;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CredentialsService {

    private static final Logger log = LoggerFactory.getLogger(CredentialsService.class);

    @Autowired
    private CredentialsMapper credentialsMapper;

    /**
     * Keyed by MD5, holding the matching config text.
     */
    private LoadingCache<String,String> cache = CacheBuilder.newBuilder()
            .expireAfterAccess(1, TimeUnit.DAYS)
            .build(new ConfigCacheLoader());

    public void insert(Credentials credentials){
        // The MD5 is recomputed from the config before saving, so the stored hash matches the
        // config being written.
        credentials.setMd5(getMd5(credentials.getConfig()));
        credentialsMapper.insert(credentials);
    }

    public void update(Credentials credentials){
        // Same rehash as insert, so changing the config also changes the MD5 it is found under.
        credentials.setMd5(getMd5(credentials.getConfig()));
        credentialsMapper.update(credentials);
    }

    public List<Credentials> findAllCredentials(){
        return credentialsMapper.findAll();
    }

    public Credentials findCredentials(Long id){
        return credentialsMapper.find(id);
    }

    public String getConfigByMd5(String md5){
        try {
            String config = cache.get(md5);
            // A blank result, which the loader gives when no row matches, is still returned to the
            // caller but evicted, so a later call queries the database again instead of reusing
            // the empty value for a day. Any load error is logged and rethrown as a
            // RuntimeException.
            if (StringUtils.isBlank(config)){
                //防止加载失败后无法再次加载
                cache.invalidate(md5);
            }
            return config;
        }catch (Exception e){
            log.error("证书配置加载失败",e);
            throw new RuntimeException("加载证书失败");
        }
    }

    private  String getMd5(String config){
        return MD5.md5(config);
    }

    private class ConfigCacheLoader extends CacheLoader<String, String> {

        @Override
        public String load(String md5) {
            String config = credentialsMapper.findCredentialsConfig(md5);
            //不返回null是因为guava CacheBuilder 空值返回null是不允许
            return Optional.ofNullable(config).orElse("");
        }


    }
}
