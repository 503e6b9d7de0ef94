/*
 * Makes six-digit verification codes and sends a code by SMS through SmsGateway. The message is
 * built from a string resource of the app's context, with the code filled in.
 */
package com.zentavex.assistant.util;

import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.sms.SmsGateway;

import java.security.SecureRandom;

/** Verification codes by SMS, sent through the SMS gateway. */
public class SmsUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A new 6-digit code. */
    public static String createRandCode() {
        // nextInt gives 0 to 999999 and %06d pads with leading zeros, so every code has six
        // digits: 4217 becomes "004217".
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    /** Sends the code to the phone; @return the gateway's JSON reply, res_code "0" = sent */
    public static String sendSms(String phone, String code) {
        // The code is passed as the format argument of sms_code_text. The gateway's reply string
        // is returned as-is, without being parsed here.
        return SmsGateway.send(phone, BaseApplication.getContext().getString(R.string.sms_code_text, code));
    }
}
