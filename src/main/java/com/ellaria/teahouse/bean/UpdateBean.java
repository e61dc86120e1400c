/*
 * Serializable update descriptor extending BaseBean: force flag, description, target version,
 * download address and an isUpdate value. The int fields read as 0 when unset, while isUpdate can
 * be null.
 */
package com.ellaria.teahouse.bean;

import java.io.Serializable;

public class UpdateBean extends BaseBean implements Serializable{

	private int forceUpdate;//是否强制更新，1表示强制更新
	private String updateInfo;//要更新的内容描述
	/**
	 * Stored as an int, so versions compare numerically; 0 means it was never set.
	 */
	private int updateVersion;//新版本的版本号
	private String updateUrl;//新版本apk的下载url
	/**
	 * Boxed Integer, unlike the other numbers, so assigning getIsUpdate() to an int throws
	 * NullPointerException when the value was never set.
	 */
	private Integer isUpdate;
	public Integer getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(Integer isUpdate) {
		this.isUpdate = isUpdate;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public int getUpdateVersion() {
		return updateVersion;
	}

	public void setUpdateVersion(int updateVersion) {
		this.updateVersion = updateVersion;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}

	public int getForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(int forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
	
	
}
