/*
 * Unchecked exception for repository-layer errors, with no-arg, message and message-with-cause
 * constructors that pass through to RuntimeException.
 */
package cn.com.talrevex.miria.repository.exception;

/**
 * Desc: miria 项目自定义异常
 */
public class MiriaRepositoryException extends RuntimeException {

    public MiriaRepositoryException() {

    }

    public MiriaRepositoryException(String message) {
        super(message);
    }

    public MiriaRepositoryException(String message, Throwable cause) {
        super(message, cause);
    }

}
