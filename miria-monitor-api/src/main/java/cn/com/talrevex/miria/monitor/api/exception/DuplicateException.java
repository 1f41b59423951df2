/*
 * Business exception whose message is fixed in the constructor, so callers pass nothing.
 */
package cn.com.talrevex.miria.monitor.api.exception;

import cn.com.talrevex.boot.exception.BizException;

public class DuplicateException extends BizException {
    public DuplicateException() {
        super("重复添加");
    }
}
