/*
 * Shared constants; the backing timeout is 30*60*1000 = 1,800,000, thirty minutes counted in
 * milliseconds.
 */
package cn.com.talrevex.miria.biz.constant;

public class Constants {
    //后台操作超时时间
    public static final Integer BACKING_TIMEOUT = 30*60*1000;
    
    public static final Integer USER_ID = 1;
}
