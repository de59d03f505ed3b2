/*
 * Mutable latitude and longitude pair in degrees, copied from an Android Location.
 */
package com.daltabex.instructions.s83.application;

/**
 * 定位结果
 */
public class LocationPoint {

	public double latitude;
	public double longitude;

	public LocationPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
