// Stand-in for the sign-in framework's Spring set-up (not served by any registry); own code written from its callers.
// Loaded through META-INF/spring.factories whenever this jar is on the classpath.
package cn.com.talrevex.sso.api;

import cn.com.talrevex.sso.api.remoteservice.impl.InMemoryAdminService;
import cn.com.talrevex.sso.api.service.eventbus.SsoEventBus;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 事件总线和员工/组织架构服务（{@code RemoteAdminService} 与 {@code RemoteAdminGroupService} 由同一个内存实现提供）。
 */
@Configuration(proxyBeanMethods = false)
public class SsoStandInConfiguration {

    @Bean
    public SsoEventBus ssoEventBus() {
        return new SsoEventBus();
    }

    @Bean
    public InMemoryAdminService inMemoryAdminService() {
        return new InMemoryAdminService();
    }
}
