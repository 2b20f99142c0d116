/*
 * Endpoint paths that BaseOkHttpClient.Builder appends to getBaseUrl when it builds a request. The
 * paths have no leading slash because the base URL ends with one.
 */
package com.ixvera.qucheyin.api;

/**
 * The server's endpoints, relative to a base URL that is read when a request is built: the system
 * property qucheyin.baseUrl, or this machine by default.
 */
public class NetUrlUtils {
    /**
     * Set this system property before building requests to point at another server; it is read on
     * every build and not cached.
     */
    public static final String BASE_URL_PROPERTY = "qucheyin.baseUrl";

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/");
    }

    /**
     * Every path below is relative, and the caller picks GET or POST for each one.
     */
    public static final String LOGIN = "api/login";
    public static final String DYNAMIC_DETAILS = "api/dynamic/details";
    public static final String COMMENT_LIST = "api/dynamic/comment_list";
    public static final String DYNAMIC_PRAISE = "api/dynamic/praise";
    public static final String DYNAMIC_COLLECT = "api/dynamic/collect";
    public static final String PUBLISH_COMMENT = "api/dynamic/publish_comment";
    public static final String BUCK_CIRCLE_LIST = "api/dynamic/list";
    public static final String BUCK_EVENT_LIST = "api/event/list";
    public static final String GROUP_MEMBER_LIST = "api/group/member_list";
    public static final String ATTESTATION_MESSAGE = "api/user/attestation";
    public static final String APPLY_EVENT = "api/event/apply";
    public static final String SYSTEM = "api/gift/system";
    public static final String GIFT_LIST = "api/gift/list";
    public static final String VIP_LABEL = "api/user/vip_label";
    public static final String INTIMACY = "api/config/intimacy";
    public static final String REPORT = "api/video/report";
}
