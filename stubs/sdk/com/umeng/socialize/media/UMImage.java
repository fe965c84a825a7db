/*
 * Stand-in for Umeng share (a share service, not rebuilt): the picture a share carries.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resourceId;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }
}
