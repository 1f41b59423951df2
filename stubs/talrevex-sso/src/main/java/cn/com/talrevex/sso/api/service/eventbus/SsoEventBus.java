// Stand-in for the sign-in framework's event bus (not served by any registry); own code written from its callers,
// built on Guava's EventBus / AsyncEventBus.
package cn.com.talrevex.sso.api.service.eventbus;

import cn.com.talrevex.sso.api.tool.threadpool.ThreadPoolBuilder;
import cn.com.talrevex.sso.api.tool.threadpool.ThreadPoolProperties;

import com.google.common.eventbus.AsyncEventBus;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.SubscriberExceptionContext;
import com.google.common.eventbus.SubscriberExceptionHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.Advised;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 业务事件总线：{@link #post(Object)} 把事件投递给所有标了 {@link BizEventListener} 的 bean 的 {@code @Subscribe} 方法。
 * 事件类标了 {@link AsyncEvent} 的在线程池里投递，其余在调用线程上投递。
 * 订阅者在所有单例创建完之后（或第一次 post 时）登记，避免 bean 之间的循环依赖影响启动。
 */
public class SsoEventBus implements ApplicationContextAware, SmartInitializingSingleton {

    private static final Logger log = LoggerFactory.getLogger(SsoEventBus.class);

    private final SubscriberExceptionHandler exceptionHandler = (Throwable e, SubscriberExceptionContext context) ->
            log.error("事件处理失败 event:{} subscriber:{}", context.getEvent().getClass().getName(),
                    context.getSubscriberMethod(), e);

    private final EventBus syncBus = new EventBus(exceptionHandler);

    private final AsyncEventBus asyncBus;

    private ApplicationContext applicationContext;

    private volatile boolean registered;

    public SsoEventBus() {
        ThreadPoolProperties properties = new ThreadPoolProperties();
        properties.setThreadName("ssoEventBus");
        asyncBus = new AsyncEventBus(ThreadPoolBuilder.build(properties), exceptionHandler);
    }

    public void post(Object event) {
        registerListeners();
        if (event.getClass().isAnnotationPresent(AsyncEvent.class)) {
            asyncBus.post(event);
        } else {
            syncBus.post(event);
        }
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public void afterSingletonsInstantiated() {
        registerListeners();
    }

    private void registerListeners() {
        if (registered) {
            return;
        }
        synchronized (this) {
            if (registered) {
                return;
            }
            for (Object bean : applicationContext.getBeansWithAnnotation(BizEventListener.class).values()) {
                Object listener = unwrapJdkProxy(bean);
                syncBus.register(listener);
                asyncBus.register(listener);
                log.info("注册事件监听者 {}", listener.getClass().getName());
            }
            registered = true;
        }
    }

    /**
     * JDK 动态代理上看不到实现类的 {@code @Subscribe} 方法，登记其目标对象；CGLIB 代理是实现类的子类，
     * Guava 能在父类上找到注解，调用仍经过代理（事务等切面生效），原样登记。
     */
    private static Object unwrapJdkProxy(Object bean) {
        if (AopUtils.isJdkDynamicProxy(bean) && bean instanceof Advised) {
            try {
                Object target = ((Advised) bean).getTargetSource().getTarget();
                if (target != null) {
                    return target;
                }
            } catch (Exception e) {
                throw new IllegalStateException("无法取得代理的目标对象: " + bean.getClass().getName(), e);
            }
        }
        return bean;
    }
}
