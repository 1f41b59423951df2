/*
 * Serializable socket message that extends SocketMessage and carries an env name and a local IP,
 * with its type preset to the init code from MessageTypeEnum.
 */
package cn.com.talrevex.miria.publish.api.socket;

import java.io.Serializable;

public class InitMessage extends SocketMessage implements Serializable {
    /**
     * Set at construction, so every new instance reports the init type unless setType changes it.
     */
    private int type = MessageTypeEnum.init.getCode();

    private String env;

    private String localIp;

    @Override
    public int getType() {
        return type;
    }

    public String getEnv() {
        return env;
    }

    public String getLocalIp() {
        return localIp;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }
}
