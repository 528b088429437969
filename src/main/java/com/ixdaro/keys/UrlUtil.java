/*
 * Holds request paths, each beginning with "/chequan1" and carrying no host, plus debug switches.
 * The paths are mutable static strings, while DEBUG and DEBUG_LOG are compile-time constants.
 */
package com.ixdaro.keys;

public class UrlUtil {
    public static final boolean DEBUG = true;
    /**
     * Follows DEBUG, so switching DEBUG also switches logging.
     */
    public static final boolean DEBUG_LOG = DEBUG;
    public static String getCheckCode = "/chequan1/mess/send";
    public static String login = "/chequan1/user/cklogin";
    public static String ADD = "/chequan1/user/add";
    public static String DEALERSHIP_LIST = "/chequan1/dealership/list";
    public static String INQUIRY_MY = "/chequan1/inquiry/my";
    public static String MY_CONSUL = "/chequan1/consul/my";
    public static String LOGINOUT = "/chequan1/user/loginout";
    public static String SYSTEM_MSG = "/chequan1/mess/list";
    public static String HISTORY_INQUIRY = "/chequan1/inquiry/user";

}
