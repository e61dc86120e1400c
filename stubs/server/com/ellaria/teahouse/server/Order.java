package com.ellaria.teahouse.server;

import java.util.ArrayList;
import java.util.List;

/** An order and its trade. The payment services' stand-ins never pay, so `paid` is only ever set from outside. */
public class Order {
	public static class Item {
		public int houseId, count;
		public long price;
	}

	public long orderId;
	public List<Item> items = new ArrayList<>();
	public long totalFee;
	/** The trade's channel (WeixinPay, AlipayClient, UnionPay), its number and time; null until PayConfirm. */
	public String createTime, channel, tradeNo, tradeTime;
	/** The trade: set once the payment service reports it paid. */
	public boolean paid;
	/** Whether the cards of a paid order were handed to the user yet. */
	public boolean granted;
}
