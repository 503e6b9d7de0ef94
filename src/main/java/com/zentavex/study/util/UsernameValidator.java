/*
 * Accepts a user name only when RegexUtil's phone check accepts it.
 */
package com.zentavex.study.util;

import com.tools.util.RegexUtil;

/**
 * The user name of an account is its mobile number.
 */
public class UsernameValidator {

    /**
     * @return true when username is an 11-digit mobile number
     */
    public static boolean checkUsername(String username) {
        return RegexUtil.checkPhone(username);
    }
}
