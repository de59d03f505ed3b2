/*
 * Describes one manual category that holds a list of InsType entries. It is Serializable, so
 * fragments and activities can pass it in Bundle arguments and Intent extras.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;
import java.util.List;

/**
 * 说明书分类
 */
public class InsCate implements Serializable {
	private Integer pk;
	private String name;
	private String icon;
	private List<InsType> types;
	private int flag;

	public Integer getPk() {
		return pk;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public List<InsType> getTypes() {
		return types;
	}

	public void setTypes(List<InsType> types) {
		this.types = types;
	}

	public int getFlag() {
		return flag;
	}
}
