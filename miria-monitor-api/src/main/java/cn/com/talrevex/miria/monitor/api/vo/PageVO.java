/*
 * Wraps one page of results with the total count and that page's rows.
 */
package cn.com.talrevex.miria.monitor.api.vo;

import lombok.AllArgsConstructor;
import lombok.ToString;

import java.util.List;

/**
 * Lombok builds the only constructor with parameters in field order, total then list, so no
 * no-argument constructor exists.
 */
@AllArgsConstructor
@ToString
public class PageVO {

    private Long total;

    /**
     * List<?> accepts a list of any element type, so readers must cast each element.
     */
    private List<?> list;

    public Long getTotal() {
        return total;
    }

    public List<?> getList() {
        return list;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public void setList(List<?> list) {
        this.list = list;
    }
}
