/*
 * Stores, reads and removes string values in memcached by key through one client built on first
 * use from the injected host, port and credentials. Each public method catches and logs its
 * errors, so callers get null or nothing rather than an exception.
 */
package cn.com.talrevex.miria.repository.memcached;

import java.io.IOException;

import net.rubyeye.xmemcached.KeyProvider;
import net.rubyeye.xmemcached.MemcachedClient;
import net.rubyeye.xmemcached.MemcachedClientBuilder;
import net.rubyeye.xmemcached.XMemcachedClientBuilder;
import net.rubyeye.xmemcached.auth.AuthInfo;
import net.rubyeye.xmemcached.command.BinaryCommandFactory;
import net.rubyeye.xmemcached.utils.AddrUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class XmemcachedService {
    private static final Logger log = LoggerFactory.getLogger(XmemcachedService.class);
    @Value("${memcached.host}")
    private String host;
    @Value("${memcached.port}")
    private String port;
    @Value("${memcached.userName}")
    private String userName;
    @Value("${memcached.password}")
    private String password;

    private MemcachedClientBuilder builder;
    private MemcachedClient client;



    /**
     * set memcached value
     * @param key Key
     * @param value value
     * @param expireTime set expire time
     */
    public void setObject(String key,String value,int expireTime){
        try {
            MemcachedClient client = getClient();
            // expireTime is the memcached expiry in seconds; 0 keeps the entry until it is
            // evicted.
            client.set(key,expireTime, value);
        }catch (Exception e){
            log.error("memcached setObject error",e);
        }
    }

    /**
     *  get memcached value
     * @param key key
     * @return value
     */
    public Object getObject(String key){
        String obj = null;
        try {
            MemcachedClient client = getClient();
            // Assigning to String means a stored non-string value fails the cast, is logged, and
            // null is returned.
            obj = client.get(key);
        }catch (Exception e){
            log.error("memcached getObject error",e);
        }
        return obj;
    }

    /**
     *  remove  memcached object
     * @param key key
     */
    public Object delObj(String key){
        String obj = null;
        try {
            MemcachedClient client = getClient();
            // Read before the delete, so the removed value, or null if the key was absent, is
            // returned.
            obj = client.get(key);
            client.delete(key);
        }catch (Exception e){
            log.error("memcached delObj error",e);
        }
        return obj;
    }


    /**
     * synchronized so concurrent first calls build only one client. If build throws IOException
     * the field stays null and null is returned; the caller's call on it then fails inside its own
     * catch, and the next call tries building again.
     */
    private synchronized MemcachedClient getClient(){
        if (client==null) {
            MemcachedClientBuilder builder = new XMemcachedClientBuilder(AddrUtil.getAddresses(host+":"+port));
            builder.addAuthInfo(AddrUtil.getOneAddress(host+":"+port), AuthInfo.plain(userName, password));
            // Binary protocol, which the SASL plain authentication added above requires.
            builder.setCommandFactory(new BinaryCommandFactory());
            builder.setConnectionPoolSize(1);
            builder.setKeyProvider(new KeyProvider() {
                // Trims keys, so " a " and "a" name the same entry; a null key stays null.
                public String process(String key) {
                    if (key == null) {
                        return null;
                    }
                    return key.trim();
                }
            });
            // Broken sessions are retried every 4 seconds; each operation times out after 5
            // seconds.
            builder.setHealSessionInterval(4 * 1000L);
            try {
                this.client = builder.build();
                client.setOpTimeout(5000L);
            } catch (IOException e) {
                log.error("getClient error",e);
            }
        }
        return client;
    }



}
