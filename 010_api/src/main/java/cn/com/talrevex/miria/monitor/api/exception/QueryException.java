package cn.com.talrevex.miria.monitor.api.exception;

public class QueryException extends Exception {
    public QueryException() {
        super("查询异常");
    }
}
