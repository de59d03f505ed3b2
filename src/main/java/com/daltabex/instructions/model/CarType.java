/*
 * Car type with an id, a name and its series. pk and name have no setters, so they get values only
 * when DataCarUtils parses the saved list.
 */
package com.daltabex.instructions.model;

/**
 * 车型
 */
public class CarType {
	private Integer pk;
	private String name;
	private CarSeries series;

	public Integer getPk() {
		return pk;
	}

	public String getName() {
		return name;
	}

	public CarSeries getSeries() {
		return series;
	}

	public void setSeries(CarSeries series) {
		this.series = series;
	}
}
