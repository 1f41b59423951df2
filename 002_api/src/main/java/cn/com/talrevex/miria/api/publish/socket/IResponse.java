/*
 * Serializable response message sent over the socket that holds a result object, an integer code
 * and any exception, and overrides the SocketMessage type accessors so its type defaults to the
 * response code from MessageTypeEnum.
 */
package cn.com.talrevex.miria.api.publish.socket;

import java.io.Serializable;

/**
 * 发布返回
 */
public class IResponse extends SocketMessage implements Serializable {

    /** 结果 */
    private Object result;
    
    /** code */
    private int code;
    
    /** 异常  */
    private Exception exception;

    /**
     * Set in each new instance, so a response reports the response type unless setType later
     * changes it.
     */
    private int type = MessageTypeEnum.response.getCode();

    public Object getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public int getType() {
        return this.type;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }
}
