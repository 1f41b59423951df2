/*
 * Holds the Prometheus base URL from prometheus.url and derives the rules endpoint from it. It
 * also registers a default RestTemplate bean for injection.
 */
package cn.com.talrevex.miria.monitor.config;

import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
@Configurable
public class PrometheusConfig {
    @Value("${prometheus.url}")
    private String prometheusUrl;

    public String getCollectRuleSendUrl() {
        // The path is appended as is, so a base ending in a slash gives a doubled slash before the
        // dash.
        return prometheusUrl + "/-/rules";
    }

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    public String getPrometheusUrl() {
        return prometheusUrl;
    }
}
