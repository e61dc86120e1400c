package com.ellaria.teahouse.server;

/** A delivery address: the fields of the app's AddressItemBean. */
public class Address {
	public int id, isDefault;
	public String recievName, phoneNum, districtAddress, detailAddress, fullAddress;
}
