/*
 * Request body for changing a user's display name and avatar, paired with AccessInfo; it carries
 * only these two profile fields, unlike UpdateUserInfoBean, and all three start null.
 */
package com.ellaria.teahouse.bean;

public class UpdateUserInfoRequestBean{
	String cnName;//用户界面显示给前端
	String avatarUrl;//头像
	
	AccessInfo accessInfo;

	public String getCnName() {
		return cnName;
	}

	public void setCnName(String cnName) {
		this.cnName = cnName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public AccessInfo getAccessInfo() {
		return accessInfo;
	}

	public void setAccessInfo(AccessInfo accessInfo) {
		this.accessInfo = accessInfo;
	}
	
}
