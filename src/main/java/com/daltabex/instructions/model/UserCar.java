/*
 * Describes one car registered for violation lookups: its plate, region, car model, frame number
 * and engine number. It is Serializable so it can be passed as the wzc Intent extra.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 查询违章的车辆
 */
public class UserCar implements Serializable {
	/**
	 * Field names must match the parameter keys in AddweizhangActivity.sendMessage, which builds a
	 * UserCar by turning that String map into JSON and back; renaming a field leaves it null
	 * there.
	 */
	private Integer pk;
	private Integer carPk;
	private String name;
	private String carName;
	private String remark;
	private String prefix;
	private String licence;
	private String city;
	private String icon;
	private String type;
	private String cframe;
	private String engine;

	public Integer getPk() {
		return pk;
	}

	public Integer getCarPk() {
		return carPk;
	}

	public String getName() {
		return name;
	}

	public String getCarName() {
		return carName;
	}

	public String getRemark() {
		return remark;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getLicence() {
		return licence;
	}

	public String getCity() {
		return city;
	}

	public String getIcon() {
		return icon;
	}

	public String getType() {
		return type;
	}

	public String getCframe() {
		return cframe;
	}

	public String getEngine() {
		return engine;
	}
}
