/*
 * Generic response envelope whose value type the caller fixes, as AddweizhangActivity does with a
 * list of WzCarSize.
 */
package com.daltabex.instructions.model;

/**
 * 接口返回结果 {state, value, info, attach}，state为1表示成功
 */
public class Result<T> {
	private int state;
	private T value;
	private String info;
	private String attach;

	public int getState() {
		return state;
	}

	public T getValue() {
		return value;
	}

	public String getInfo() {
		return info;
	}

	public String getAttach() {
		return attach;
	}
}
