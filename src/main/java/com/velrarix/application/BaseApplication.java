package com.velrarix.application;

import android.app.Application;

/**
 * The application: keeps itself as the context that helpers without a screen of their own use.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
