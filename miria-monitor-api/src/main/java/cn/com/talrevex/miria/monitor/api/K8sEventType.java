/*
 * Mutable holder pairing a key string with an expression string.
 */
package cn.com.talrevex.miria.monitor.api;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class K8sEventType {

    private String key;
    private String expr;

}
