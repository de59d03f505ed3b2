/*
 * Groups four Integer counters about a description entry, read-only; being boxed, each may be null
 * when absent.
 */
package com.daltabex.instructions.model;

/**
 * 描述条例相关消息
 */
public class InsDesMes {
	private Integer fav;
	private Integer praises;
	private Integer total;
	private Integer prs;

	public Integer getFav() {
		return fav;
	}

	public Integer getPraises() {
		return praises;
	}

	public Integer getTotal() {
		return total;
	}

	public Integer getPrs() {
		return prs;
	}
}
