/*
 * Stand-in for the Baidu map SDK (a renderer, not rebuilt): something drawn on the map.
 */
package com.baidu.mapapi.map;

public class Overlay {
}
