package cn.com.talrevex.boot.exception;

/**
 * Stand-in for the maker's framework business exception (not served by any registry).
 */
public class BizException extends Exception {

    public BizException(String message) {
        super(message);
    }
}
