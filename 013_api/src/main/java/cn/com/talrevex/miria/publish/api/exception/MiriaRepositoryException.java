/*
 * Unchecked exception for failed data operations. Each constructor passes straight to
 * RuntimeException, and the two-argument one keeps the cause for stack traces.
 */
package cn.com.talrevex.miria.publish.api.exception;

/**
 * 数据操作异常类
 */
public class MiriaRepositoryException extends RuntimeException{

    public MiriaRepositoryException(){
        super();
    }

    public MiriaRepositoryException(String message){
        super(message);
    }

    public MiriaRepositoryException(String message,Throwable cause){
        super(message,cause);
    }
}
