/*
 * Extends the App entity with view-only fields: a list of owner entries and a focus flag.
 */
package cn.com.talrevex.miria.biz.vo;

import cn.com.talrevex.miria.repository.database.entity.App;

import java.util.Collections;
import java.util.List;

public class AppVO extends App {

    /**
     * Starts as an immutable empty list, so the getter never returns null before setOwnerList is
     * called, but adding to it throws.
     */
    private List<AdminAppVO> ownerList = Collections.emptyList();

    private Boolean focus;

    public List<AdminAppVO> getOwnerList() {
        return ownerList;
    }

    public Boolean getFocus() {
        return focus;
    }

    public void setOwnerList(List<AdminAppVO> ownerList) {
        this.ownerList = ownerList;
    }

    public void setFocus(Boolean focus) {
        this.focus = focus;
    }
}
