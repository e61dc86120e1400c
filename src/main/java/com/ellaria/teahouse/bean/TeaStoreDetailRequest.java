/*
 * Request body carrying a tea store card id with the caller's AccessInfo; the id reads as 0 and
 * the AccessInfo as null until set.
 */
package com.ellaria.teahouse.bean;

public class TeaStoreDetailRequest {
	private int teaStoreCardId;

	private AccessInfo accessInfo;

	public int getTeaStoreCardId() {
		return teaStoreCardId;
	}

	public void setTeaStoreCardId(int teaStoreCardId) {
		this.teaStoreCardId = teaStoreCardId;
	}

	public AccessInfo getAccessInfo() {
		return accessInfo;
	}

	public void setAccessInfo(AccessInfo accessInfo) {
		this.accessInfo = accessInfo;
	}

}
