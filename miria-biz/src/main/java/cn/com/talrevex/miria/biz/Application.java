/*
 * Starts the Spring Boot service. It registers with service discovery, enables circuit breakers,
 * scans cn.com.talrevex for Feign clients, and pulls in the repository and monitor configurations
 * by explicit import.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.monitor.MiriaMonitorConfiguration;
import cn.com.talrevex.miria.repository.MiriaRepositoryConfiguration;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.cloud.client.circuitbreaker.EnableCircuitBreaker;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.feign.EnableDuibaFeignClients;
import org.springframework.context.annotation.Import;

/**
 * DataSourceAutoConfiguration is excluded, so Spring Boot builds no default DataSource from
 * properties on its own.
 */
@SpringBootApplication(exclude = DataSourceAutoConfiguration.class)
@EnableDiscoveryClient
@EnableCircuitBreaker
@EnableDuibaFeignClients(basePackages = "cn.com.talrevex")
@Import({MiriaRepositoryConfiguration.class, MiriaMonitorConfiguration.class})
public class Application {

	public static void main(String[] args) {
		SpringApplication sa = new SpringApplication(Application.class);
		sa.run(args);
	}
}
