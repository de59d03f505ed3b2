/*
 * Represents one row of a pinyin-sorted list, either a letter header or an entry, and may hold a
 * list of string-map children.
 */
package com.daltabex.instructions.model;

import java.util.List;
import java.util.Map;

/**
 * 按拼音排序列表的一项（字母标题或城市/机构）
 */
public class SpellListItem {
	private int pk;
	private String icon;
	private String name;
	private String spell;
	private int flag;
	private List<Map<String, String>> children;

	public SpellListItem() {
	}

	public SpellListItem(String name, int flag) {
		this.name = name;
		this.flag = flag;
	}

	/**
	 * The constructors chain upward and each adds one field to the one before: (name, flag), then
	 * spell, then pk.
	 */
	public SpellListItem(String name, String spell, int flag) {
		this(name, flag);
		this.spell = spell;
	}

	public SpellListItem(int pk, String name, String spell, int flag) {
		this(name, spell, flag);
		this.pk = pk;
	}

	/**
	 * The icon form always passes flag 0; setFlag can change it afterwards.
	 */
	public SpellListItem(int pk, String icon, String name, String spell) {
		this(pk, name, spell, 0);
		this.icon = icon;
	}

	public int getPk() {
		return pk;
	}

	public String getName() {
		return name;
	}

	public String getSpell() {
		return spell;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public List<Map<String, String>> getChildren() {
		return children;
	}

	public void setChildren(List<Map<String, String>> children) {
		this.children = children;
	}
}
