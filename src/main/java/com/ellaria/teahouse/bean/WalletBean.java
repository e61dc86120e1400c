package com.ellaria.teahouse.bean;

/**
 * Holds one long account id, which reads as 0 until set.
 */
public class WalletBean {
	long hbbAccountId;// 账号ID

	public long getHbbAccountId() {
		return hbbAccountId;
	}

	public void setHbbAccountId(long hbbAccountId) {
		this.hbbAccountId = hbbAccountId;
	}

}
