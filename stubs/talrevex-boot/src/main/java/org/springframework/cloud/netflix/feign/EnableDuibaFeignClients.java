package org.springframework.cloud.netflix.feign;

import cn.com.talrevex.boot.utils.MainApplicationContextHolder;
import org.springframework.context.annotation.Import;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's Feign switch (not served by any registry). It serves, over HTTP, each method of
 * every {@code @AdvancedFeignClient} interface under {@link #basePackages()} that a @RestController bean
 * implements: {@code POST /{InterfaceSimpleName}/{methodName}}, the body a JSON array of the arguments,
 * the answer the result as JSON. No client side.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Import({AdvancedFeignHandlerMapping.class, MainApplicationContextHolder.class})
public @interface EnableDuibaFeignClients {

    String[] basePackages() default {};
}
