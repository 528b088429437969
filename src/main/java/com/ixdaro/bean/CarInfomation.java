/*
 * Offline database entity that carries only its xUtils primary key id.
 */
package com.ixdaro.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 车型信息，离线数据库中的实体
 */
public class CarInfomation {
	@Id
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
