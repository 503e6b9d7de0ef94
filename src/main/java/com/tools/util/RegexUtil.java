/*
 * Validates typed text against fixed patterns. Each check goes through the full-match helper, so a
 * null value or one that matches only in part fails.
 */
package com.tools.util;

import java.util.regex.Pattern;

/**
 * Checks of what a user types in: password, mobile number, e-mail address. null never passes.
 */
public class RegexUtil {

    /** 6 to 16 visible ASCII characters: letters, digits and symbols, no spaces */
    private static final Pattern PASSWD = Pattern.compile("^[\\x21-\\x7e]{6,16}$");
    /** an 11-digit mainland mobile number */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean checkPasswd(String passwd) {
        return matches(PASSWD, passwd);
    }

    public static boolean checkPhone(String phone) {
        return matches(PHONE, phone);
    }

    public static boolean checkEmail(String email) {
        return matches(EMAIL, email);
    }

    private static boolean matches(Pattern pattern, String text) {
        // Pattern.matches requires the whole text to fit, not just a part of it.
        return text != null && pattern.matcher(text).matches();
    }
}
