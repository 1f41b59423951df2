// Stand-in for the sign-in framework's @BizEventListener (not served by any registry); own code written from its callers.
package cn.com.talrevex.sso.api.service.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在 Spring bean 上：{@link SsoEventBus} 把它的 Guava {@code @Subscribe} 方法登记为事件订阅者。
 * 只做标记，bean 本身由 {@code @Service}/{@code @Component} 声明。
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BizEventListener {
}
