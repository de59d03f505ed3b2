/*
 * Pairs a display name with a phone number string.
 */
package com.daltabex.instructions.model;

/**
 * 帮助电话
 */
public class Phone {
	private String name;
	private String no;

	public String getName() {
		return name;
	}

	public String getNo() {
		return no;
	}
}
