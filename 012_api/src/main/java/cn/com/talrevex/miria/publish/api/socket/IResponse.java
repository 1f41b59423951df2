/*
 * Serializable socket message that extends SocketMessage and carries a call's result, an int code
 * and any exception. Its type starts as the response code from MessageTypeEnum.
 */
package cn.com.talrevex.miria.publish.api.socket;

import java.io.Serializable;

public class IResponse extends SocketMessage implements Serializable {

    private Object result;

    /**
     * An unset code reads as 0, the int default.
     */
    private int code;

    /**
     * Kept as an Exception object rather than text, so it travels with the serialized message.
     */
    private Exception exception;

    /**
     * Set at construction, so a new instance reports the response type without a setType call.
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
        return type;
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

    /**
     * This can overwrite the default response type.
     */
    @Override
    public void setType(int type) {
        this.type = type;
    }
}
