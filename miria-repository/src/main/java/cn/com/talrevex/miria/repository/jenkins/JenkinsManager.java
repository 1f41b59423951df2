/*
 * Supplies JenkinsServer clients by Jenkins record id, builds them from the database row and
 * caches them for one minute after creation. It also reads the default job configuration from the
 * classpath. getClient tries the cache first, and on a miss has Guava run a JenkinsServerLoader
 * for that id. Changes to a stored URL or credentials are therefore picked up once the cached
 * entry expires.
 */
package cn.com.talrevex.miria.repository.jenkins;

import cn.com.talrevex.miria.repository.database.entity.Jenkins;
import cn.com.talrevex.miria.repository.database.mapper.JenkinsMapper;
import cn.com.talrevex.miria.repository.utils.EncryptionUtil;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.offbytwo.jenkins.JenkinsServer;

import java.net.URI;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;

@Service
public class JenkinsManager {

    private static final Logger log = LoggerFactory.getLogger(JenkinsManager.class);


    private static final String CONFIG_URL = "resources/jenkins/JobConfig.xml";

    @Autowired
    private JenkinsMapper jenkinsMapper;

    /**
     * key, jenkinsServer
     */
    private Cache<Long, JenkinsServer> cache = CacheBuilder.newBuilder()
        .expireAfterWrite(1, TimeUnit.MINUTES)
        .build();

    public JenkinsServer getClient(Long jenkinsId) {

        JenkinsServer server = cache.getIfPresent(jenkinsId);

        if (server == null) {
            try {
                JenkinsServerLoader loader = new JenkinsServerLoader();
                loader.setJenkinsId(jenkinsId);
                // Guava's get with a loader runs the load once per key at a time, so concurrent
                // misses for one id wait for a single build. A loader exception arrives wrapped
                // and is rethrown here as RuntimeException.
                server = cache.get(jenkinsId, loader);
            } catch (Exception e) {
                log.error("JenkinsServer加载失败", e);
                throw new RuntimeException("JenkinsServer加载失败", e);
            }
        }
        return server;
    }

    public String getDefaultConfig() {
        Resource res = new ClassPathResource(CONFIG_URL);
        try {
            return IOUtils.toString(res.getURI());
        } catch (Exception e) {
            log.error("加载Jenkins默认配置失败", e);
            throw new RuntimeException("加载Jenkins默认配置失败", e);
        }
    }

    /**
     * This class is non-static so it can use the enclosing jenkinsMapper. Each miss makes a fresh
     * instance, so jenkinsId must be set before the cache calls it.
     */
    private class JenkinsServerLoader implements Callable<JenkinsServer> {

        private Long jenkinsId;

        @Override
        public JenkinsServer call() throws Exception {

            Jenkins jenkins = jenkinsMapper.selectByPrimaryKey(this.jenkinsId);

            // The url, user and password are read only after this call, so the client gets
            // whatever values it leaves on the record.
            EncryptionUtil.decrypt(jenkins);

            // A missing row or an unparsable URL makes the load fail, and getClient turns that
            // failure into a RuntimeException.
            URI uri = new URI(jenkins.getUrl());
            return new JenkinsServer(uri, jenkins.getUser(), jenkins.getPassword());
        }

        public void setJenkinsId(Long jenkinsId) {
            this.jenkinsId = jenkinsId;
        }
    }

}
