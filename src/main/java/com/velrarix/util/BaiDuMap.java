/*
 * Converts two longitude/latitude pairs to a distance in metres along a sphere.
 */
package com.velrarix.util;

/**
 * 地图计算工具
 */
public class BaiDuMap {
	private static final double EARTH_RADIUS = 6378137.0;

	/**
	 * 两个经纬度之间的球面距离，单位米
	 */
	public static Double GetLongDistance(double lng1, double lat1, Double lng2, Double lat2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		// Haversine central angle in radians, 2·asin√(sin²(Δlat/2) + cos lat1·cos
		// lat2·sin²(Δlng/2)); times the radius gives metres.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * EARTH_RADIUS;
	}
}
