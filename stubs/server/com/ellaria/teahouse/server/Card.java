package com.ellaria.teahouse.server;

import java.util.List;

/** A user's tea house card: the fields of the app's ActiveHouseList, taken from the house it is a card of. */
public class Card {
	public static final String NOT_ACTIVATED = "1", ACTIVATED = "2", GIVEN = "3";

	public int teaStoreCardId, shopId;
	public long totalAmount = 1, totalPrice, output, leftOutPut;
	public String name, standardName, rankDecription, picUrl, teaCategoryName, isAppointment = "no", madeAmount = "0";
	public String cardStatus = NOT_ACTIVATED;
	public List<State.Picture> pictures;
	public State.Position position;
	/** Server-side only: the house this is a card of, the name its owner gave it, and when it was given and claimed. */
	public transient int houseId;
	public transient String teaStoreName = "";
	public transient long sendTime, recvTime;
	public transient boolean receiveBy;

	Card(int id, State.House house) {
		teaStoreCardId = id;
		houseId = house.teaStoreCardId;
		shopId = house.shopId;
		totalPrice = house.totalPrice;
		output = leftOutPut = house.output;
		name = house.name;
		standardName = house.standardName;
		rankDecription = house.rankDecription;
		picUrl = house.picUrl;
		teaCategoryName = house.teaCategoryName;
		pictures = house.pictures;
		position = house.position;
	}
}
