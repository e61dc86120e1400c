package com.ellaria.teahouse.server;

/**
 * A gift the user gave on (finishWayValue 1) or took for own use (3): the fields of the app's PrivateTeaProduct,
 * which hold those of PresentGiftBean. Fees are yuan strings, as the detail screen shows them.
 */
public class Present {
	public static final int GIVEN = 1, OWN_USE = 3;

	/** The box: the fields of the app's CustomSpecifition. */
	public static class Spec {
		public int id, weight;
		public long specificationFee;
		public String specificationName, imageUrl;
	}

	public int presentId, amount, finishWayValue;
	public boolean receiveBy;
	public String orderId, giverName, teaStoreCardName, userName = "", time, finishWayContent, status;
	public String packFee = "0.00", expressFee = "0.00", realFee = "0.00";
	public Spec specification = new Spec();
	/** Server-side only: where an own-use present is shipped, as it was when ordered. */
	public transient Address deliveryAddress;
}
