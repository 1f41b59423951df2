/*
 * Unchecked exception whose three constructors pass an optional message and cause straight to
 * RuntimeException, so throwing methods need no throws clause.
 */
package cn.com.talrevex.miria.api.publish.exception;

public class MiriaRepositoryException extends RuntimeException {

    public MiriaRepositoryException() {
        super();
    }

    public MiriaRepositoryException(String message) {
        super(message);
    }

    public MiriaRepositoryException(String message,Throwable cause) {
        super(message,cause);
    }

}
