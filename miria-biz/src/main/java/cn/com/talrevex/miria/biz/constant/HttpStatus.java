/*
 * Integer result codes for callers, with success and failure kept as distinct values.
 */
package cn.com.talrevex.miria.biz.constant;

public class HttpStatus {
    //成功返回码
    public static final int SUCCESS = 0;
    //失败返回值
    public static final int FAIL = -1;
}
