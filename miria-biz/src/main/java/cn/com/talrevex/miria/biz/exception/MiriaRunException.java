/*
 * Unchecked counterpart that wraps either a message or a cause, so it needs no throws clause.
 */
package cn.com.talrevex.miria.biz.exception;

/** 非检查异常 */
public class MiriaRunException extends RuntimeException {

    public MiriaRunException(String message){
        super(message);
    }
    public MiriaRunException(Throwable cause){
        super(cause);
    }

}
