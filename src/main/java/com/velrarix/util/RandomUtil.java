/*
 * Builds a number digit by digit from randomly chosen array entries, redrawing only the first
 * digit while it is 0.
 */
package com.velrarix.util;

import java.util.Random;

/**
 * 随机数工具
 */
public class RandomUtil {
    private static final Random RANDOM = new Random();

    /**
     * 从 digits 中随机取 length 个数字拼成一个整数，首位不为0，所以总是 length 位
     */
    public static int getNotSimple(int[] digits, int length) {
        int result = 0;
        for (int i = 0; i < length; i++) {
            int digit = digits[RANDOM.nextInt(digits.length)];
            while (i == 0 && digit == 0) {
                digit = digits[RANDOM.nextInt(digits.length)];
            }
            // With digits {0, 5, 7} and length 3, draws of 5, 0, 7 give 507.
            result = result * 10 + digit;
        }
        return result;
    }
}
