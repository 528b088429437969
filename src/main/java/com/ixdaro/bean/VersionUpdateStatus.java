/*
 * Result of an update check, for either the app package or the offline database, as apkUpdate
 * indicates. It records whether a newer version exists, whether it must be installed, its version
 * number and name, the download URL, size and MD5 checksum. Size, md5 and apkUpdate can be set but
 * not read through this class.
 */
package com.ixdaro.bean;

/**
 * 版本检查结果（安装包或离线数据库）
 */
public class VersionUpdateStatus {
	// 有新版本
	private boolean updateStatus;
	// 强制更新
	private boolean compulsoryUpdate;
	private int version;
	private String versionName;
	// 下载地址
	private String dbUrl;
	private int size;
	private String md5;
	// true 为安装包检查，false 为离线数据库检查
	private boolean apkUpdate;

	public boolean isUpdateStatus() {
		return updateStatus;
	}

	public void setUpdateStatus(boolean updateStatus) {
		this.updateStatus = updateStatus;
	}

	public boolean isCompulsoryUpdate() {
		return compulsoryUpdate;
	}

	public void setCompulsoryUpdate(boolean compulsoryUpdate) {
		this.compulsoryUpdate = compulsoryUpdate;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDbUrl() {
		return dbUrl;
	}

	public void setDbUrl(String dbUrl) {
		this.dbUrl = dbUrl;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setApkUpdate(boolean apkUpdate) {
		this.apkUpdate = apkUpdate;
	}
}
