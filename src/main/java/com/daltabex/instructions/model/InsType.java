/*
 * Wraps the list of entries shown for one type; Serializable so it fits in fragment arguments.
 */
package com.daltabex.instructions.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分类下的类型，含其条目
 */
public class InsType implements Serializable {
	private List<InsDesc> descs;

	public List<InsDesc> getDescs() {
		return descs;
	}
}
