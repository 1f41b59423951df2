package cn.com.talrevex.miria.repository;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

/**
 * 启动配置
 */
@ImportResource({"classpath*:/spring/spring-mybatis.xml"})
@Configuration
@ComponentScan("cn.com.talrevex.miria.repository")
public class MiriaRepositoryConfiguration {
 }
