/*
 * Paging query input for listing apps; it adds an optional name filter and an admin id filter to
 * the inherited paging fields, and both stay null when unset.
 */
package cn.com.talrevex.miria.biz.domain.params;

import cn.com.talrevex.miria.repository.database.params.PageBaseParams;

public class AppListPageParams extends PageBaseParams {
    private String appName;

    private Long adminId;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAdminId(Long adminId) {
        this.adminId = adminId;
    }

    public String getAppName() {
        return appName;
    }

    public Long getAdminId() {
        return adminId;
    }
}
