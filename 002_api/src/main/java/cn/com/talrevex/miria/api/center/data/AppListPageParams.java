/*
 * Holds the values for a paged application list query: an application name, an admin id and a
 * switches value, added to the paging fields that PageBaseParams supplies.
 */
package cn.com.talrevex.miria.api.center.data;

public class AppListPageParams extends PageBaseParams{


    private String appName;
    private Long adminId;
    /**
     * Boxed Integer, so it stays null until setSwitches is called.
     */
    private Integer switches;


    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAdminId(Long adminId) {
        this.adminId = adminId;
    }

    public void setSwitches(Integer switches) {
        this.switches = switches;
    }

    public String getAppName() {
        return appName;
    }

    public Long getAdminId() {
        return adminId;
    }

    public Integer getSwitches() {
        return switches;
    }
}
