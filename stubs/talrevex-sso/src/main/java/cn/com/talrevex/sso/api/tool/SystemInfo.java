// Stand-in for the sign-in framework's system info (not served by any registry); own code written from its callers.
package cn.com.talrevex.sso.api.tool;

/**
 * 本系统在登录服务里的系统 id（角色按系统区分）。
 */
public final class SystemInfo {

    private static final Long THIS_SYSTEM_ID = 1L;

    private SystemInfo() {
    }

    public static Long getThisSystemId() {
        return THIS_SYSTEM_ID;
    }
}
