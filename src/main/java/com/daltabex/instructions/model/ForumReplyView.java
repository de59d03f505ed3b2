/*
 * Comment or reply data as a Serializable bean. The author fields (upk, name, mobile, head) sit
 * beside a second set with t names (tpk, tname, tmobile). Only prs and praises have setters here.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;

/**
 * 评论/回复
 */
public class ForumReplyView implements Serializable {
	private Integer pk;
	private Integer upk;
	/**
	 * prs is an int and is 0 when unset, while praises is an Integer and can be null.
	 */
	private int prs;
	private Integer praises;
	private String name;
	private String mobile;
	private Integer tpk;
	private String tname;
	private String tmobile;
	private String text;
	private String head;
	private String image;
	private long createTime;

	public Integer getPk() {
		return pk;
	}

	public Integer getUpk() {
		return upk;
	}

	public int getPrs() {
		return prs;
	}

	public void setPrs(int prs) {
		this.prs = prs;
	}

	public Integer getPraises() {
		return praises;
	}

	public void setPraises(Integer praises) {
		this.praises = praises;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public Integer getTpk() {
		return tpk;
	}

	public String getTname() {
		return tname;
	}

	public String getTmobile() {
		return tmobile;
	}

	public String getText() {
		return text;
	}

	public String getHead() {
		return head;
	}

	public String getImage() {
		return image;
	}

	public long getCreateTime() {
		return createTime;
	}
}
