/*
 * Checks an 11-digit mobile number against a fixed pattern; null input returns false instead of
 * throwing.
 */
package com.velrarix.util;

import java.util.regex.Pattern;

/**
 * 校验工具
 */
public class ValidatorUtil {
    /** 中国大陆手机号：1开头，第二位3-9，共11位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
