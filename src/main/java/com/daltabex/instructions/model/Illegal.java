/*
 * Carries one traffic violation record: its time, place and action, the points and the fine, all
 * read-only through getters.
 */
package com.daltabex.instructions.model;

/**
 * 违章记录，status 0=未处理 1=已处理
 */
public class Illegal {
	private String time;
	private String address;
	private String action;
	private int score;
	private int price;
	private int status;

	public String getTime() {
		return time;
	}

	public String getAddress() {
		return address;
	}

	public String getAction() {
		return action;
	}

	public int getScore() {
		return score;
	}

	public int getPrice() {
		return price;
	}

	public int getStatus() {
		return status;
	}
}
