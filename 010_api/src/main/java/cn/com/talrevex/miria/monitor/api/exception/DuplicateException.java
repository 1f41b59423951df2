package cn.com.talrevex.miria.monitor.api.exception;

public class DuplicateException extends Exception {
    public DuplicateException() {
        super("重复添加");
    }
}
