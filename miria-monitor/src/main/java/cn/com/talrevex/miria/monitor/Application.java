/*
 * Starts the monitor service as a Spring Boot application. It turns on service discovery, circuit
 * breaking, scheduled tasks and the Feign clients found under cn.com.talrevex, and it imports the
 * repository module's HTTP client and message services as beans.
 */
package cn.com.talrevex.miria.monitor;

import cn.com.talrevex.miria.repository.dingding.MessageService;
import cn.com.talrevex.miria.repository.http.HttpClientService;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.cloud.client.circuitbreaker.EnableCircuitBreaker;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.feign.EnableDuibaFeignClients;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportResource;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Data source auto-configuration is excluded, so database access is set up only through
 * spring-mybatis.xml. The classpath* prefix lets that file be found in any jar.
 */
@SpringBootApplication(exclude = DataSourceAutoConfiguration.class)
@EnableDiscoveryClient
@EnableCircuitBreaker
@EnableDuibaFeignClients(basePackages = "cn.com.talrevex")
@EnableScheduling
@ImportResource(value = "classpath*:/spring/spring-mybatis.xml")
@Import({HttpClientService.class, MessageService.class})
public class Application {

	public static void main(String[] args) {
		new SpringApplication(Application.class).run(args);
	}
}
