/*
 * Serializable ad entry. Its type string selects where the ad appears: full screen, top carousel
 * or middle text line. It also carries an image URL, the page opened on click and a title.
 */
package com.ixdaro.bean;

import java.io.Serializable;

/**
 * 广告：type 0 全屏广告，1 顶部轮播，2 中部文字
 */
public class PageAdBean implements Serializable {
	private String type;
	private String imgUrl;
	// 点击后打开的网页
	private String contentUrl;
	private String title;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
