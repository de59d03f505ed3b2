/*
 * Generic paged-response wrapper: the page payload in result, plus the paging totals and a
 * timestamp.
 */
package com.daltabex.instructions.model;

/**
 * 分页数据
 */
public class Page<T> {
	private T result;
	private long timestamp;
	private int pageTotal;
	private int pageSize;
	private int count;

	public T getResult() {
		return result;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getCount() {
		return count;
	}
}
