/*
 * Preference keys and fixed values. Several names are aliases bound to the same string, so a value
 * written through one name and read through another is the same stored entry. The URLs at the end
 * are built from ApiUrls.HOST, so they follow its property. Using them also initializes ApiUrls.
 */
package com.zentavex.study;

/**
 * Keys of the app's preferences (BaseApplication's "system_setting"), and a few fixed values.
 * Names that stand for the same preference hold the same key.
 */
public class AppConstants {
    // The logged-in user
    public static final String UID = "uid";
    /**
     * Same key as UID, "uid", so either name reads the one stored value.
     */
    public static final String USER_ID = UID;
    public static final String USERNAME = "username";
    /**
     * USER_NAME and USERNAME are one entry, "username".
     */
    public static final String USER_NAME = USERNAME;
    public static final String PASSWORD = "password";
    public static final String NICK_NAME = "nick_name";
    public static final String IS_LOGIN = "is_login";
    /**
     * IS_LOGGED_IN is IS_LOGIN, so only one login flag is stored.
     */
    public static final String IS_LOGGED_IN = IS_LOGIN;
    public static final String IS_AUTO_LOGIN = "is_auto_login";
    /** True while the session is a guest's; a registration then takes over the guest's uid. */
    public static final String GUEST_LOGGED_IN = "is_guest";
    public static final String IS_GUEST = GUEST_LOGGED_IN;
    /**
     * HAS_STORED_USER and IS_GUEST both resolve to "is_guest". They read the guest flag, not a
     * separate entry.
     */
    public static final String HAS_STORED_USER = GUEST_LOGGED_IN;
    public static final String FORBIDDEN_STATE = "forbidden_state";
    public static final String FORBIDDEN_UNTIL = "forbidden_until";
    public static final String COIN_COUNT = "coin_count";
    public static final String COOL_COUNT = "cool_count";

    // The session token
    public static final String KEY_TOKEN = "token";
    /**
     * TOKEN is KEY_TOKEN; only one session token entry exists.
     */
    public static final String TOKEN = KEY_TOKEN;
    public static final String KEY_OVER_TIME = "over_time";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    public static final String KEY_REFRESH_TIME = "refresh_time";

    // Grade and subjects (grade 1 = primary, 2 = junior high, 3 = senior high)
    public static final String KEY_GRADE_ID = "grade_id";
    public static final String GRADE_ID = KEY_GRADE_ID;
    /**
     * GRADE_LEVEL stores under "grade_id", the same entry as GRADE_ID. This differs from the
     * parameter name ParamKeys.GRADE_LEVEL, which is "grade_level".
     */
    public static final String GRADE_LEVEL = KEY_GRADE_ID;
    public static final String KEY_SUBJECT_ID = "subject_id";
    public static final String SUBJECT_ID = KEY_SUBJECT_ID;
    /**
     * Distinct from SUBJECT_ID: "subject_ids" is its own entry.
     */
    public static final String SUBJECT_IDS = "subject_ids";
    public static final String GRADE_NAME = "grade_name";
    public static final String SUBJECT_NAME = "subject_name";
    public static final String USE_USER_SUBJECT = "use_user_subject";
    public static final String SUBJECT_CONFIG_INFO = "subject_config_info";
    public static final String SUBJECT_CONFIG_EXTRA = "subject_config_extra";

    // Device, start-up and screens
    public static final String DEVICE_TOKEN_SAVED = "device_token_saved";
    public static final String KEY_LAST_REQUEST_DATE = "last_request_date";
    public static final String HAS_NEW_VERSION = "has_new_version";
    public static final String SHOW_MESSAGE_NOTICE = "show_message_notice";
    public static final String SHOW_PAY_PROMPT = "show_pay_prompt";
    public static final String HOMEPAGE_GUIDE_SHOWN = "homepage_guide_shown";
    public static final String ASK_DETAIL_FROM_PUSH = "ask_detail_from_push";
    public static final String REFRESH_ASK_FLAG = "refresh_ask_flag";
    public static final String REFRESH_ANSWER_FLAG = "refresh_answer_flag";
    public static final String ASK_ACCEPTED = "ask_accepted";

    // Fixed values
    /** The app type sent with an ask: this app's package, as the login sends it. */
    public static final String APP_TYPE = "com.zentavex.iaskuprimarymath";
    /** The most characters of an ask's text. */
    public static final int MAX_CONTENT_LENGTH = 100;
    /** The largest width and height of an answer's picture when it is sent. */
    public static final int SMALL_IMAGE_SIZE = 1000;
    /** The page a user's QR code points to; "?uid=" and the uid are added. */
    public static final String QR_CODE_URL = ApiUrls.HOST + "/share/invite";
    /** The page that explains coins. */
    public static final String COINS_EXPOSITORY_URL = ApiUrls.HOST + "/page/coins_expository";
    /** The page of the rules for asking. */
    public static final String ASK_RULE_URL = ApiUrls.HOST + "/page/ask_rule";
}
