/*
 * Builds Universal Image Loader settings: getListOptions gives per-display options for list images
 * and imageLoaderConfiguration gives the loader-wide configuration. Both create a new object on
 * every call; the configuration is meant for ImageLoader init before images load, and the options
 * go with each display call.
 */
package com.velrarix.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.velrarix.application.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class ImageLoaderUtils {
    /**
     * 列表图片的显示选项（只缓存在内存中）
     */
    public static DisplayImageOptions getListOptions() {
        // RGB_565 uses 2 bytes per pixel instead of 4, so a 480 by 800 image takes 768,000 bytes
        // rather than 1,536,000, at the cost of transparency.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_imageview_bg_default)
                .showImageOnFail(R.drawable.ic_imageview_bg_default)
                .cacheInMemory(true)
                .cacheOnDisc(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();
        return options;
    }


    /**
     * Thread priority NORM_PRIORITY - 2 gives 5 - 2 = 3 for the three loader threads, and LIFO
     * order loads the newest requests first, so freshly scrolled-in images come before stale ones.
     */
    public static ImageLoaderConfiguration imageLoaderConfiguration(Context context) {

        // The application context is used so the cache directory and configuration do not tie up a
        // shorter-lived Context such as an Activity.
        File cacheDir = context.getApplicationContext().getCacheDir();// 获取缓存的目录地址

        // 创建配置ImageLoader(所有的选项都是可选的,只使用那些你真的想定制)，这个可以设定在APPLACATION里面，设置为全局的配置参数
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context.getApplicationContext()).memoryCacheExtraOptions(480, 800)
                // 线程池内加载的数量
                .threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().diskCacheSize(50 * 1024 * 1024)  // 磁盘缓存50M
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                // 修改线程池加载的顺序
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(100)  //缓存的文件数量
                .diskCache(new UnlimitedDiscCache(cacheDir))//自定义缓存路径
                .writeDebugLogs() // Remove for release app
                .build();
        return config;
    }
}
