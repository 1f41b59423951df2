// Stand-in for the sign-in framework's @AsyncEvent (not served by any registry); own code written from its callers.
package cn.com.talrevex.sso.api.service.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在事件类上：{@link SsoEventBus#post(Object)} 在另一个线程上投递该事件，未标注的事件在调用线程上投递。
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface AsyncEvent {
}
