/*
 * Holds one car model's details as a plain value object that xUtils DbUtils can store as a table
 * row for offline use. Every field has a matching getter and setter and nothing else, so no value
 * is checked or derived here. Implementing Serializable lets an instance be put into a Bundle or
 * Intent extra and passed between screens.
 */
package com.ixdaro.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * 离线数据对象，保存离线的数据，本地化
 */
public class Offline implements Serializable{
	@Id
	private int modelsId;
	// 车型名称
	private String modelsName;
	// 车级
	private String level;
	private String carseriesName;
	// 国别
	private String country;
	// 厂家指导价
	private double msrp;
	private String abbreviation;
	// 年代款
	private String year;
	// 排放
	private int emissions;
	// 变速箱
	private String gearbox;
	// 驱动
	private String driver;
	// 品牌名称
	private String brandName;
	// 车系ID
	private int carseriesId;
	/**
	 * Like modelsId, emissions and carseriesId, this is a primitive int, so it reads as 0 rather
	 * than null when never set.
	 */
	private int count;
	// 图片地址
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getCarseriesId() {
		return carseriesId;
	}

	public void setCarseriesId(int carseriesId) {
		this.carseriesId = carseriesId;
	}

	public int getCount() {
		return count;
	}

	public int getEmissions() {
		return emissions;
	}

	public void setEmissions(int emissions) {
		this.emissions = emissions;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getModelsName() {
		return modelsName;
	}

	public void setModelsName(String modelsName) {
		this.modelsName = modelsName;
	}

	public int getModelsId() {
		return modelsId;
	}

	public void setModelsId(int modelsId) {
		this.modelsId = modelsId;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getCarseriesName() {
		return carseriesName;
	}

	public void setCarseriesName(String carseriesName) {
		this.carseriesName = carseriesName;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * msrp is a primitive double and defaults to 0.0 when no price has been set.
	 */
	public double getMsrp() {
		return msrp;
	}

	public void setMsrp(double msrp) {
		this.msrp = msrp;
	}

	public String getGearbox() {
		return gearbox;
	}

	public void setGearbox(String gearbox) {
		this.gearbox = gearbox;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

}
