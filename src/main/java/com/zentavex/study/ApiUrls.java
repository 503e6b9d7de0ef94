/*
 * Endpoint URLs, each one HOST plus a path, grouped by area. Alongside them are fixed values sent
 * as the options, config_name, method or action parameter of particular calls.
 */
package com.zentavex.study;

/**
 * The backend's endpoints, and a few values sent with them. HOST is the backend's base URL: the
 * system property "zentavex.backend.url" when it is set as this class loads, otherwise the
 * default address.
 */
public class ApiUrls {
    /**
     * System.getProperty runs once, when the class initializes, so HOST and every URL built from
     * it are fixed from then on. Setting the property later changes nothing. With the property set
     * to X, LOGIN is X + "/user/login".
     */
    public static final String HOST = System.getProperty("zentavex.backend.url", "https://api.learning.example");

    // Users: login, registration and profile
    public static final String GUEST_LOGIN = HOST + "/user/guest_login";
    /**
     * HOST is not a compile-time constant, so these concatenations run during class initialization
     * instead of being folded into callers.
     */
    public static final String TOKEN_LOGIN = HOST + "/user/token_login";
    public static final String LOGIN = HOST + "/user/login";
    public static final String THIRD_PARTY_REGISTER = HOST + "/user/third_party_register";
    public static final String REGISTER = HOST + "/user/register";
    public static final String SEND_CODE = HOST + "/user/send_code";
    public static final String SUBMIT_INVITATION = HOST + "/user/invitation";
    public static final String USER_INFO = HOST + "/user/info";
    public static final String USER_CONFIG = HOST + "/user/config";
    public static final String USER_DETAIL = HOST + "/user/detail";
    /** Sent as the "options" of USER_DETAIL: the parts of the user detail wanted. */
    public static final String USER_DETAIL_OPTIONS = "user,vip,askAnswerStat,attentionStat,attention,userRelated";
    public static final String DAILY_RECORDS = HOST + "/user/daily_records";
    public static final String PRAISE = HOST + "/user/praise";
    public static final String ATTENTION = HOST + "/user/attention";
    /** The viewer's fans (type 1) or the users the viewer follows (type 2). */
    public static final String ATTENTION_LIST = HOST + "/user/attention_list";
    public static final String ALTER_NICKNAME = HOST + "/user/nickname";
    public static final String ALTER_PASSWORD = HOST + "/user/password";
    public static final String UPLOAD_AVATAR = HOST + "/user/avatar";
    public static final String SUBMIT_LOGOUT_URL = HOST + "/user/logout/submit";
    public static final String LOGOUT_URL = HOST + "/user/logout";
    /**
     * Sits under /message, though it is listed with the user endpoints.
     */
    public static final String MESSAGE_STATE = HOST + "/message/state";

    // Configuration
    public static final String SUBJECT_CONFIG = HOST + "/config/subject";
    /** Sent as the "config_name" of SUBJECT_CONFIG. */
    public static final String SUBJECT_CONFIG_NAME = "subject_config";

    // Coins
    public static final String ORDERS_URL = HOST + "/coin/orders";
    /** Sent as the "method" of ORDERS_URL. */
    public static final String ORDERS_METHOD = "orders";
    /**
     * Its method value is HANDLE_COUNT_METHOD, not ORDERS_METHOD, since each coin call has its
     * own.
     */
    public static final String HANDLE_COUNT_URL = HOST + "/coin/handle_count";
    /** Sent as the "method" of HANDLE_COUNT_URL. */
    public static final String HANDLE_COUNT_METHOD = "handle_count";
    /** A recharge order for a coin package, paid through WeChat. */
    public static final String RECHARGE_ORDER = HOST + "/coin/recharge_order";
    /** Tells the server WeChat paid the order; the reply is the new balance. */
    public static final String RECHARGE_CONFIRM = HOST + "/coin/recharge_confirm";
    /** The questions the user bought with coins, and the user's favourite questions. */
    public static final String BUY_RECORDS = HOST + "/coin/buy_records";
    public static final String COLLECTIONS = HOST + "/coin/collections";

    // Asks and answers
    public static final String ASK_LIST = HOST + "/ask/list";
    /**
     * Posting an ask goes to /ask/send, while ASK_LIST reads asks. ASK_DETAIL is sent with
     * ASK_DETAIL_ACTION as its action.
     */
    public static final String ASK = HOST + "/ask/send";
    public static final String ASK_DETAIL = HOST + "/ask/detail";
    /** Sent as the "action" of ASK_DETAIL. */
    public static final String ASK_DETAIL_ACTION = "detail";
    public static final String REPORT = HOST + "/ask/report";
    public static final String INVITE_CANDIDATES = HOST + "/ask/invite_candidates";
    public static final String SEND_INVITE = HOST + "/ask/invite";
    /**
     * Answers live under /answer, apart from the /ask paths, and this call's action is
     * ANSWER_LIST_ACTION.
     */
    public static final String ANSWER_LIST = HOST + "/answer/list";
    /** Sent as the "action" of ANSWER_LIST: answers page by page. */
    public static final String ANSWER_LIST_ACTION = "page";
    public static final String SEND_ANSWER = HOST + "/answer/send";
    /** The asker adopts an answer: the ask's reward goes to the answerer. */
    public static final String ACCEPT_ANSWER = HOST + "/answer/accept";
    /** A user's asks (type 1) or the asks a user answered (type 2), filtered by accept state. */
    public static final String USER_ASK_LIST = HOST + "/ask/user_list";
    /**
     * The only endpoint under /student.
     */
    public static final String STUDENT_STAT = HOST + "/student/stat";

    // Picture search
    public static final String PIC_SEARCH_URL = HOST + "/search/pic";
    /** Sent as the "action" of PIC_SEARCH_URL. */
    public static final String PIC_SEARCH_ACTION = "search";
    /** Sent as the "action" of PIC_SEARCH_URL for the nearest questions, however far they are. */
    public static final String PIC_SIMILAR_ACTION = "similar";
}
