/*
 * Stand-in for the JPush SDK (a push service): it sends nothing and receives nothing. With no
 * push server to register with, the device has no registration ID, so it is empty.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
