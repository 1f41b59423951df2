/*
 * Shared constants: a key length of 128, four paths, four matching mount paths, four mount names,
 * and the names of three environment variables injected into containers.
 */
package cn.com.talrevex.miria.repository.constant;

public class Const {
    public static final Integer KEY_LEN = 128;
    public static final String LOG_PATH = "/data/logs";
    public static final String CAT_PATH = "/data/cat";
    public static final String LOCALTIME_PATH = "/etc/localtime";
    public static final String TIMEZONE_PATH = "/etc/timezone";

    /**
     * Each mount path pairs with the path constant of the same prefix above, e.g. LOG_PATH with
     * LOG_MOUNT_PATH.
     */
    public static final String LOG_MOUNT_PATH = "/root/logs";
    public static final String CAT_MOUNT_PATH = "/data/appdatas/cat";
    public static final String LOCALTIME_MOUNT_PATH = "/etc/localtime";
    public static final String TIMEZONE_MOUNT_PATH = "/etc/timezone";

    public static final String LOG_PATH_MOUNT_NAME = "log001";
    public static final String CAT_PATH_MOUNT_NAME = "cat001";
    public static final String LOCALTIME_PATH_MOUNT_NAME = "localtime001";
    public static final String TIMEZONE_PATH_MOUNT_NAME = "timezone001";

    //容器注入的环境变量名
    public static final String ENV_APPNAME = "appname"; //应用名称
    public static final String ENV_DEPLOY_ENV = "environment"; //部署环境
    public static final String ENV_IN_DOCKER = "RUN_IN_DOCKER"; //是否在docker容器
}
