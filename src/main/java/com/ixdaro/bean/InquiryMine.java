/*
 * Plain data holder for one of the user's price inquiries. It holds the inquiry and model ids, a
 * picture, the series and model names, how many dealers were asked, how many quote rounds there
 * were, the lowest quote and when the inquiry was sent. All fields are strings, so counts and
 * prices are kept as text and the time as a formatted date string.
 */
package com.ixdaro.bean;

/**
 * 我的询价
 */
public class InquiryMine {
	/**
	 * Identifies the inquiry itself, while modelsId identifies the car model it asks about.
	 */
	private String id;
	private String modelsId;
	private String imgUrl;
	private String carseriesName;
	private String modelsName;
	// 经销商数
	private String dealershipNum;
	// 报价轮数
	private String biddingNum;
	// 最低报价
	private String minOffer;
	// yyyy-MM-dd HH:mm:ss
	private String inquiryTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getModelsName() {
		return modelsName;
	}

	public void setModelsName(String modelsName) {
		this.modelsName = modelsName;
	}

	public String getDealershipNum() {
		return dealershipNum;
	}

	public void setDealershipNum(String dealershipNum) {
		this.dealershipNum = dealershipNum;
	}

	public String getBiddingNum() {
		return biddingNum;
	}

	public void setBiddingNum(String biddingNum) {
		this.biddingNum = biddingNum;
	}

	public String getMinOffer() {
		return minOffer;
	}

	public void setMinOffer(String minOffer) {
		this.minOffer = minOffer;
	}

	public String getInquiryTime() {
		return inquiryTime;
	}

	public void setInquiryTime(String inquiryTime) {
		this.inquiryTime = inquiryTime;
	}
}
