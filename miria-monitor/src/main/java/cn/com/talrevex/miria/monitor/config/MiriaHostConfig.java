/*
 * Builds the two silent-time endpoint URLs of the Miria host from miria.hostname by appending a
 * fixed path, so the property must not end with a slash.
 */
package cn.com.talrevex.miria.monitor.config;

import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Configurable
public class MiriaHostConfig {
    @Value("${miria.hostname}")
    private String miriaHostname;

    public String getPrometheusSilentUrl() {
        return miriaHostname + "/Prometheus/setSilentTime";
    }

    public String getAliYunSilentUrl() {
        return miriaHostname + "/aliyun/setSilentTime";
    }
}
