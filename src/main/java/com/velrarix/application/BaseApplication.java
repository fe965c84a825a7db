package com.velrarix.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velrarix.util.ImageLoaderUtils;

/**
 * The application: keeps itself as the context that helpers without a screen of their own use, and
 * sets up the image loader that the screens share.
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
        ImageLoader.getInstance().init(ImageLoaderUtils.imageLoaderConfiguration(this));
    }
}
