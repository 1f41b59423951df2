package cn.com.talrevex.miria.monitor.util;

import cn.com.talrevex.boot.utils.MainApplicationContextHolder;

/**
 * 在非 Spring 管理的对象中获取 bean（上下文由 @EnableDuibaFeignClients 注册的 MainApplicationContextHolder 持有）
 */
public class SpringUtil {

    private SpringUtil() {
    }

    public static <T> T getBean(Class<T> clazz) {
        return MainApplicationContextHolder.getApplicationContext().getBean(clazz);
    }
}
