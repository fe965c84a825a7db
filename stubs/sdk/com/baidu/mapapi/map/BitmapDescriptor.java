/*
 * Stand-in for the Baidu map SDK (a renderer, not rebuilt): a marker's icon, named by its drawable resource.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
