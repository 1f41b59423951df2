package cn.com.talrevex.miria.monitor;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

/**
 * miria 应用配置类
 *
 */
@Configuration
@ComponentScan("cn.com.talrevex.miria.monitor")
@ImportResource(value = {"classpath*:/spring/spring-task.xml"})
public class MiriaMonitorConfiguration {
}
