package cn.com.talrevex.boot.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Stand-in for the maker's framework holder of the main application context (not served by any registry).
 * Registered by {@link org.springframework.cloud.netflix.feign.EnableDuibaFeignClients}.
 */
public class MainApplicationContextHolder implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    @Override
    public void setApplicationContext(ApplicationContext context) {
        applicationContext = context;
    }
}
