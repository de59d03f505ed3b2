/*
 * Holds one manual entry: a name, an image path and text. It is Serializable, so it can travel as
 * an Intent extra, and pk is its only settable field.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 说明书条目
 */
public class InsDesc implements Serializable {
	private Integer pk;
	private String name;
	private String image;
	private String text;

	public Integer getPk() {
		return pk;
	}

	public void setPk(Integer pk) {
		this.pk = pk;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getText() {
		return text;
	}
}
