/*
 * Models a user. pk and mobile are read-only, while name, head, city and sex have setters.
 * AddweizhangActivity sends pk as the u parameter when it saves a car for a signed-in user.
 */
package com.daltabex.instructions.model;

/**
 * 用户
 */
public class User {
	private Integer pk;
	private String name;
	private String mobile;
	private String head;
	private String city;
	private Integer sex;

	public Integer getPk() {
		return pk;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}
}
