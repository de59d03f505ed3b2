/*
 * Post or favourite data as a Serializable bean. Setters cover pk, type, fav, prs, praises, total
 * and image, which a screen can change in place; the other fields have getters only.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 帖子/收藏
 */
public class ForumCardView implements Serializable {
	private String pk;
	/**
	 * The int and long fields default to 0 when unset, while the Integer fields stay null.
	 */
	private int type;
	private Integer fav;
	private Integer prs;
	private Integer praises;
	private Integer total;
	private String head;
	private String name;
	private String mobile;
	private String text;
	private int carPk;
	private String icon;
	private String series;
	private String brand;
	private long createTime;
	private String image;

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Integer getFav() {
		return fav;
	}

	public void setFav(Integer fav) {
		this.fav = fav;
	}

	public Integer getPrs() {
		return prs;
	}

	public void setPrs(Integer prs) {
		this.prs = prs;
	}

	public void setPraises(Integer praises) {
		this.praises = praises;
	}

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	public String getHead() {
		return head;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getText() {
		return text;
	}

	public int getCarPk() {
		return carPk;
	}

	public String getIcon() {
		return icon;
	}

	public String getSeries() {
		return series;
	}

	public String getBrand() {
		return brand;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
