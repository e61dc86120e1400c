package com.ellaria.teahouse.server;

import java.util.List;

/** Boxes customized from a card, for own use or given: the fields of the app's PrivateTeaProduct. */
public class Custom {
	public static final int GIVEN = 1, OWN_USE = 3;

	/** The pack: the fields of the app's CustomSpecifition. */
	public static class Spec {
		public int id, weight;
		public long specificationFee;
		public String imageUrl, specificationName;
		public List<State.Image> productSpecificationImages;
	}

	public int presentId, amount, finishWayValue;
	public String orderId, giverName, userName = "", teaStoreCardName, time, finishWayContent, status;
	/** Yuan, as the detail screen shows them. */
	public String packFee, expressFee, realFee;
	public boolean receiveBy;
	public Spec specification = new Spec();
	/** Server-side only: the card the boxes came from and, for own use, where they are sent. */
	public transient int cardId;
	public transient Address address;
}
