package com.ellaria.teahouse.server;

/** A gift box the user holds: the fields of the app's TeaProductListQueryDeatailBean. */
public class Gift {
	public int teaProductId, productSpecificationId, teaStoreCardProductId, presentOrderId, weight, count;
	public String teaProductImageUrl, teaCategory, productSpecificationName, teaStoreName;
}
