/*
 * Builds a name-based UUID from the ANDROID_ID string; String.valueOf turns a null id into the
 * text "null", so the call still returns a UUID.
 */
package com.velrarix.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备信息工具
 */
public class JSONUtil {

    /**
     * 设备号：本机的 ANDROID_ID 生成的 UUID，同一台设备总是相同
     */
    public static String getDeviceNumber(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString();
    }
}
