/*
 * User profile result extending BaseBean: user id, name, md5_key, cnName, avatarUrl and
 * xuebaoCode. Each is a package-private field with a plain getter and setter; the id reads as 0
 * and the strings as null until set.
 */
package com.ellaria.teahouse.bean;

public class UpdateUserInfoBean extends BaseBean{

	int userId;
	String name;
	String md5_key;
	String cnName;
	String avatarUrl;
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMd5_key() {
		return md5_key;
	}

	public void setMd5_key(String md5_key) {
		this.md5_key = md5_key;
	}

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
	/**
	 * Declared below the accessors, yet an ordinary instance field like the others, with the same
	 * default of null.
	 */
	String xuebaoCode;

	public String getXuebaoCode() {
		return xuebaoCode;
	}

	public void setXuebaoCode(String xuebaoCode) {
		this.xuebaoCode = xuebaoCode;
	}
}
