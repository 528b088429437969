/*
 * Car series row from the offline database's carseries table, plus three display-only fields
 * filled in code: the factory group title, the guide price range text and the model count. A pid
 * of 0 marks a factory entry rather than a series under one.
 */
package com.ixdaro.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 车系，离线数据库 carseries 表的一行；pid 为 0 表示厂家
 */
public class Carseries {
	@Id
	private int id;
	private String name;
	private int brandId;
	// 上级厂家的 id，0 为厂家本身
	private int pid;
	private String imgUrl;
	// 国别
	private String country;
	private int status;
	// 以下不在数据库中：分组标题（厂家名称）
	private String titleFactoryName = "";
	// 指导价区间
	private String carMsrpRange;
	// 车型数量
	private int carCount;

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

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTitleFactoryName() {
		return titleFactoryName;
	}

	public void setTitleFactoryName(String titleFactoryName) {
		this.titleFactoryName = titleFactoryName;
	}

	public String getCarMsrpRange() {
		return carMsrpRange;
	}

	public void setCarMsrpRange(String carMsrpRange) {
		this.carMsrpRange = carMsrpRange;
	}

	public int getCarCount() {
		return carCount;
	}

	public void setCarCount(int carCount) {
		this.carCount = carCount;
	}
}
