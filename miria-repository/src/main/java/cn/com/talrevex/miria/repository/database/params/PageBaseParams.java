/*
 * Paging parameters that default to page 1 with 20 rows; getOffset turns the 1-based page number
 * into a row offset.
 */
package cn.com.talrevex.miria.repository.database.params;

/**
 * 分页参数，pageNum 从1开始
 */
public class PageBaseParams {
    private int pageNum = 1;
    private int pageSize = 20;

    public int getPageSize() {
        return pageSize;
    }

    public int getOffset() {
        // pageNum 3 with size 20 gives 40; a pageNum of 0 or below is raised to 1 and gives 0.
        return (Math.max(pageNum, 1) - 1) * pageSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
