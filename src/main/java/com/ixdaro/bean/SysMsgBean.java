/*
 * Plain data holder for a system message. SysMsgAdapter shows its title, content and createTime
 * string as given, so the stored time format is exactly what users see.
 */
package com.ixdaro.bean;

/**
 * 系统消息
 */
public class SysMsgBean {
	private String title;
	private String content;
	// yyyy-MM-dd HH:mm:ss
	private String createTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
