package cn.com.talrevex.boot.netflix.feign;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's framework annotation of the same name (not served by any registry).
 * Marks a remote service interface, on the type or on its package-info; the stand-in behind
 * {@link org.springframework.cloud.netflix.feign.EnableDuibaFeignClients} serves the methods of every
 * such interface that a @RestController bean implements.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.PACKAGE})
public @interface AdvancedFeignClient {

    /** 提供该接口的服务名 */
    String value() default "";
}
