/*
 * Checked exception with a message and an optional cause; callers must catch it or declare it.
 */
package cn.com.talrevex.miria.biz.exception;

/** 检查异常 */
public class MiriaException extends Exception {

    public MiriaException(String message){
        super(message);
    }
    public MiriaException(String message,Throwable cause){
        super(message, cause);
    }

}
