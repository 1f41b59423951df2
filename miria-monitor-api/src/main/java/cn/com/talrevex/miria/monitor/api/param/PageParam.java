/*
 * Paging parameters that default to page 1 with 10 rows per page; the setters store any value
 * without checks.
 */
package cn.com.talrevex.miria.monitor.api.param;

import java.io.Serializable;

/**
 * 分页查询参数
 */
public class PageParam implements Serializable {
    private int pageNum = 1;
    private int pageSize = 10;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
