/*
 * Checks a phone number by forwarding it to StringUtils.isPhoneNumber.
 */
package com.torberio.activity.util;

/**
 * 手机号校验。
 */
public class PhoneUtils {

    public static boolean isMobile(String phone) {
        return StringUtils.isPhoneNumber(phone);
    }
}
