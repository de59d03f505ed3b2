/*
 * Pairs a car-type display name with the value sent to the server as the type parameter.
 */
package com.daltabex.instructions.model;

/**
 * 车辆类型（大车/小车等）
 */
public class WzCarSize {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
