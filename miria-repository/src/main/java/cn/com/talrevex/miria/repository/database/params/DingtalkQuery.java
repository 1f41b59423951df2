/*
 * Paging query for Dingtalk lookups that is itself a LinkedHashMap, so it can go to a mapper as
 * its parameter map. The paging constructor fills the offset, page, pageSize and limit entries,
 * and addDingtalkQuery chains further filters. equals, hashCode and toString look only at the two
 * int fields, not at the map entries.
 */
package cn.com.talrevex.miria.repository.database.params;

import java.util.LinkedHashMap;

/**
 * DingtalkQuery
 */
public class DingtalkQuery extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;
    /**
     * 每页条数
     */
    private int pageSize;

    /**
     * 当前页码
     */
    private int pageNumber;

    /**
     * Leaves both fields at 0 and the map empty, with no paging keys.
     */
    public DingtalkQuery(){}

    /**
     * @param pageSize 每页条数
     * @param pageNumber 当前页码
     */
    public DingtalkQuery(int pageSize, int pageNumber){
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;

        //分页参数
        this.put("offset", (pageNumber-1) * pageSize);
        this.put("page", pageNumber);
        this.put("pageSize", pageSize);
        // Puts the same value under a second key, so statements can use either name.
        this.put("limit", pageSize);
    }

    public DingtalkQuery addDingtalkQuery(String key, Object value){
        this.put(key, value);
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * The setters change only the fields; the map entries keep the values the constructor put.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public String toString() {
        return "DingtalkQuery(pageSize=" + this.getPageSize() + ", pageNumber=" + this.getPageNumber() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DingtalkQuery)) return false;
        final DingtalkQuery other = (DingtalkQuery) o;
        if (!other.canEqual(this)) return false;
        if (this.getPageSize() != other.getPageSize()) return false;
        if (this.getPageNumber() != other.getPageNumber()) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof DingtalkQuery;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getPageSize();
        result = result * PRIME + this.getPageNumber();
        return result;
    }
}
