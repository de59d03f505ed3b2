/*
 * Holds one region of the violation-lookup region data, read only through getters. The cities list
 * nests more IllRegion entries, so a province and its cities form a tree of one type.
 */
package com.daltabex.instructions.model;

import java.util.List;

/**
 * 违章查询地区：5=省, 9=直辖市
 */
public class IllRegion {
	private int type;
	private String rname;
	private String pinyin;
	private String frameno;
	private String engineno;
	private String prefix;
	private String carorg;
	private List<IllRegion> cities;

	public int getType() {
		return type;
	}

	public String getRname() {
		return rname;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getFrameno() {
		return frameno;
	}

	public String getEngineno() {
		return engineno;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getCarorg() {
		return carorg;
	}

	public List<IllRegion> getCities() {
		return cities;
	}
}
