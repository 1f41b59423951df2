/*
 * An empty class that has no fields and no methods.
 */
package cn.com.talrevex.miria.repository.constant;

public class KubeClientConfig {
}
