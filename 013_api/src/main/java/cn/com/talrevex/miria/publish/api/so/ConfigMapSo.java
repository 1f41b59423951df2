package cn.com.talrevex.miria.publish.api.so;

/**
 * 配置集请求参数
 */
public class ConfigMapSo extends BaseSo {
}
