/*
 * Two alert states, each carrying an integer code read through getState: OPEN is 10 and CLOSE is
 * 20.
 */
package cn.com.talrevex.miria.repository.constant;

import java.beans.ConstructorProperties;

public enum AlertStateType {
    OPEN(10),        //已开启
    CLOSE(20);      //已关闭
    private int state;

    public int getState() {
        return state;
    }

    @ConstructorProperties({"state"})
    private AlertStateType(int state) {
        this.state = state;
    }
}
