/*
 * Plain data holder pairing a team member's id and name with the number of apps they own. appNum
 * is a primitive int, so it reads 0 until set.
 */
package cn.com.talrevex.miria.biz.vo;

/**
 * 团队成员及其负责的应用数量
 */
public class AdminAppVO {

    private Long adminId;

    private String adminName;

    /**
     * 负责的应用数量
     */
    private int appNum;

    public Long getAdminId() {
        return adminId;
    }

    public String getAdminName() {
        return adminName;
    }

    public int getAppNum() {
        return appNum;
    }

    public void setAdminId(Long adminId) {
        this.adminId = adminId;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setAppNum(int appNum) {
        this.appNum = appNum;
    }
}
