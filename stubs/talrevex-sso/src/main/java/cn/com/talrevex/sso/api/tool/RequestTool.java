// Stand-in for the sign-in framework's request tool (not served by any registry); own code written from its callers.
package cn.com.talrevex.sso.api.tool;

/**
 * 当前线程（请求）的登录员工。没有登录框架时由调用方先 {@link #setAdminId(Long)}，用完 {@link #removeAdminId()}。
 */
public final class RequestTool {

    private static final ThreadLocal<Long> ADMIN_ID = new ThreadLocal<>();

    private RequestTool() {
    }

    /**
     * @return 当前登录员工的 adminId，未登录时为 null
     */
    public static Long getAdminId() {
        return ADMIN_ID.get();
    }

    public static void setAdminId(Long adminId) {
        ADMIN_ID.set(adminId);
    }

    public static void removeAdminId() {
        ADMIN_ID.remove();
    }
}
