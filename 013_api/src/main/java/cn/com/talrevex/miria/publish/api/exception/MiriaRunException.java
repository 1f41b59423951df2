/*
 * Unchecked failure built from a message or from a wrapped cause.
 */
package cn.com.talrevex.miria.publish.api.exception;

public class MiriaRunException extends RuntimeException {
    public MiriaRunException(String message) {
        super(message);
    }

    public MiriaRunException(Throwable cause) {
        super(cause);
    }
}
