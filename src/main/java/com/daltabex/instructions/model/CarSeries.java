/*
 * Serializable car series record holding an id, the owning brand id, a name and a brand icon, with
 * accessors.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 车系
 */
public class CarSeries implements Serializable {
	/**
	 * Boxed Integer fields can be null when no value is given.
	 */
	private Integer pk;
	private Integer brandPk;
	private String name;
	private String brandIcon;

	public Integer getPk() {
		return pk;
	}

	public void setPk(Integer pk) {
		this.pk = pk;
	}

	public void setBrandPk(Integer brandPk) {
		this.brandPk = brandPk;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrandIcon() {
		return brandIcon;
	}

	public void setBrandIcon(String brandIcon) {
		this.brandIcon = brandIcon;
	}
}
