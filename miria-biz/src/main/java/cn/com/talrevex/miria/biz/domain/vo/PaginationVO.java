/*
 * Holds one page of results with the total count. The list starts as an empty list, and isEmpty
 * also treats a null list as empty.
 */
package cn.com.talrevex.miria.biz.domain.vo;

import lombok.Getter;
import lombok.Setter;

import java.util.Collections;
import java.util.List;

/** 分页结果：总数与当前页数据 */
@Getter
@Setter
public class PaginationVO<T> {
    private Integer count;
    private List<T> list = Collections.emptyList();

    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }
}
