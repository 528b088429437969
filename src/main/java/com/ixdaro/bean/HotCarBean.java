/*
 * Plain data holder for one popular car model in a hot-models list: model id, picture URL, series
 * name, guide price in units of ten thousand, model year, model name and popularity. Every field
 * is a string, so numbers arrive and are shown as text without parsing.
 */
package com.ixdaro.bean;

/**
 * 热门车型
 */
public class HotCarBean {
	private String modelsId;
	private String imgUrl;
	private String carseriesName;
	// 厂家指导价（万）
	private String msrp;
	// 年代款
	private String year;
	private String name;
	// 人气
	private String popularityValue;

	public String getModelsId() {
		return modelsId;
	}

	public void setModelsId(String modelsId) {
		this.modelsId = modelsId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getCarseriesName() {
		return carseriesName;
	}

	public void setCarseriesName(String carseriesName) {
		this.carseriesName = carseriesName;
	}

	public String getMsrp() {
		return msrp;
	}

	public void setMsrp(String msrp) {
		this.msrp = msrp;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPopularityValue() {
		return popularityValue;
	}

	public void setPopularityValue(String popularityValue) {
		this.popularityValue = popularityValue;
	}
}
