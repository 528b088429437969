/*
 * Plain data holder for the logged-in user: name, password, access token, account id and an
 * auto-login flag. The auto-login flag can only be written through this class; it has no getter
 * here.
 */
package com.ixdaro.bean;

/**
 * 登录用户
 */
public class User {
	private String userName;
	private String password;
	private String accessToken;
	private String accountId;
	// 是否自动登录
	private boolean autoLoginStatus;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setAutoLoginStatus(boolean autoLoginStatus) {
		this.autoLoginStatus = autoLoginStatus;
	}
}
