/*
 * Serializable row of the offline database's brand table, read through xUtils. It holds an id, a
 * name, the first letter used for alphabetical grouping and a relative logo path.
 */
package com.ixdaro.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * 品牌，离线数据库 brand 表的一行
 */
public class Brand implements Serializable {
	/**
	 * Primary key column of this entity for xUtils.
	 */
	@Id
	private int id;
	// 品牌名称
	private String name;
	// 首字母 A-Z
	private String firstLetter;
	// 品牌标志，相对路径
	private String imgUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
