/*
 * Request parameter names, sorted alphabetically with one alias. Constants takes five of them by
 * reference, so changing a value here changes it there too.
 */
package com.zentavex.study;

/**
 * Names of the parameters sent to the backend.
 */
public class ParamKeys {
    public static final String ACCEPT = "accept";
    public static final String ACCOUNT = "account";
    public static final String ACTION = "action";
    public static final String ANSWER_ID = "answer_id";
    public static final String ANSWER_TYPE = "answer_type";
    public static final String APP_TYPE = "app_type";
    public static final String ASK_ID = "ask_id";
    public static final String ATTENTION_UID = "attention_uid";
    public static final String AUDIO_FILE = "audio_file";
    public static final String AUDIO_SECONDS = "audio_seconds";
    public static final String AVATAR = "avatar";
    public static final String CODE = "code";
    public static final String COINS = "coins";
    public static final String CONFIG_NAME = "config_name";
    public static final String CONTENT = "content";
    /**
     * GRADE_ID and GRADE_LEVEL send different parameters, "grade_id" and "grade_level", although
     * AppConstants maps both preference names to "grade_id".
     */
    public static final String GRADE_ID = "grade_id";
    public static final String GRADE_LEVEL = "grade_level";
    public static final String HANDLE_IDS = "handle_ids";
    public static final String IMAGE = "image";
    public static final String IMAGE_FILE = "image_file";
    public static final String INVITATION_CODE = "invitation_code";
    public static final String IS_PRAISE = "is_praise";
    /**
     * KGRADE_ID and KSUBJECT_ID are distinct from GRADE_ID and SUBJECT_ID, so swapping one for the
     * other sends a different parameter.
     */
    public static final String KGRADE_ID = "kgrade_id";
    public static final String KSUBJECT_ID = "ksubject_id";
    public static final String LAST_ID = "last_id";
    public static final String METHOD = "method";
    /**
     * MOBILE and PHONE are separate names, "mobile" and "phone".
     */
    public static final String MOBILE = "mobile";
    public static final String NEW_PASSWORD = "new_password";
    public static final String NICK = "nick";
    public static final String OPTIONS = "options";
    public static final String ORDER_ID = "order_id";
    public static final String PAGE = "page";
    public static final String PAGE_SIZE = "page_size";
    public static final String TYPE = "type";
    /**
     * PARAM_TYPE is TYPE, the same "type" parameter.
     */
    public static final String PARAM_TYPE = TYPE;
    public static final String PASSWORD = "password";
    public static final String PHONE = "phone";
    public static final String PIC = "pic";
    public static final String PRAISE_UID = "praise_uid";
    public static final String REPLY_ASK_ID = "reply_ask_id";
    public static final String START_DATE = "start_date";
    public static final String SUBJECT_ID = "subject_id";
    public static final String TIME_UNIT = "time_unit";
    /**
     * Same string as AppConstants.KEY_TOKEN; here it names a request parameter, there a preference
     * key.
     */
    public static final String TOKEN = "token";
    public static final String TO_UID = "to_uid";
    /**
     * UID and USER_ID are different parameters, "uid" and "user_id", unlike AppConstants, where
     * USER_ID aliases UID.
     */
    public static final String UID = "uid";
    public static final String USERNAME = "username";
    public static final String USER_ID = "user_id";
    public static final String USER_TYPE = "user_type";
}
