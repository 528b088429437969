/*
 * Plain data holder for a sales consultant: name, dealership name, a topNum value, phone number,
 * avatar and brand logo URLs, and a satisfaction grade. Every field is a string, so even numeric
 * values such as the grade are kept and shown as text.
 */
package com.ixdaro.bean;

/**
 * 销售顾问
 */
public class Sales {
	private String name;
	private String dealershipName;
	private String topNum;
	private String phoneNum;
	// 头像
	private String imgUrl;
	// 品牌标志
	private String brandImgUrl;
	// 满意度
	private String grade;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDealershipName() {
		return dealershipName;
	}

	public void setDealershipName(String dealershipName) {
		this.dealershipName = dealershipName;
	}

	public String getTopNum() {
		return topNum;
	}

	public void setTopNum(String topNum) {
		this.topNum = topNum;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getBrandImgUrl() {
		return brandImgUrl;
	}

	public void setBrandImgUrl(String brandImgUrl) {
		this.brandImgUrl = brandImgUrl;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}
}
