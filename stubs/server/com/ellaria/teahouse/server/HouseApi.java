package com.ellaria.teahouse.server;

import com.ellaria.teahouse.server.StandInServer.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** My tea houses: cards by status, activating and giving cards, customizing gift boxes, inspection visits. */
class HouseApi {

	static void register(StandInServer server) {
		State state = server.state;
		server.apis.put("getMyTeaHouseByStatus", c -> {
			long status = c.num("status");
			List<Card> active = new ArrayList<>(), noActive = new ArrayList<>();
			for (Card card : state.cards(c.login()))
				if (card.cardStatus.equals(Card.ACTIVATED) && status != 1)
					active.add(card);
				else if (card.cardStatus.equals(Card.NOT_ACTIVATED) && status != 2)
					noActive.add(card);
			return Map.of("activeList", active, "noActiveList", noActive);
		});
		server.apis.put("getGivedHouseList", c -> {
			State.User user = c.login();
			JsonArray rows = new JsonArray();
			for (Card card : state.cards(user))
				if (card.cardStatus.equals(Card.GIVEN)) {
					JsonObject row = new JsonObject();
					row.addProperty("userName", user.cnName);
					row.addProperty("teaStoreCardName", card.name);
					row.addProperty("standardName", card.standardName);
					row.addProperty("teaStoreCardId", card.teaStoreCardId);
					row.addProperty("sendTime", card.sendTime);
					row.addProperty("recvTime", card.recvTime);
					row.addProperty("receiveBy", card.receiveBy);
					rows.add(row);
				}
			return Map.of("teaStoreCardList", rows);
		});
		server.apis.put("getAciveCheckCode", c -> {
			state.sendCode(c.login().phone);
			return Map.of("ok", true);
		});
		server.apis.put("ActiveCard", c -> {
			State.User user = c.login();
			Card card = card(state, user, c.num("cardId"), Card.NOT_ACTIVATED);
			if (c.str("teaStoreName").isEmpty())
				throw new Refusal("请输入庄园名称");
			state.checkCode(user.phone, c.str("check_code"));
			card.teaStoreName = c.str("teaStoreName");
			card.cardStatus = Card.ACTIVATED;
			return Map.of();
		});
		server.apis.put("GiveCard", c -> {
			Card card = card(state, c.login(), c.num("teaStoreCard"), Card.NOT_ACTIVATED);
			card.cardStatus = Card.GIVEN;
			card.sendTime = System.currentTimeMillis();
			return Map.of("url", state.share(friend -> {
				Card received = new Card(state.nextId(), state.house(card.houseId));
				friend.cards.add(received);
				card.receiveBy = true;
				card.recvTime = System.currentTimeMillis();
				return Map.of("card", received, "message", c.str("message"));
			}));
		});
		server.apis.put("getTeaStoreDetail", c -> card(state, c.login(), c.num("teaStoreCardId"), Card.ACTIVATED));
		server.apis.put("getPackingList", c -> {
			card(state, c.login(), c.num("teaStoreCardId"), Card.ACTIVATED);
			return Map.of("content", state.seed.packs);
		});
		server.apis.put("DeliveryOrderCreate", c -> {
			State.User user = c.login();
			Card card = card(state, user, c.num("teaStoreCardProductId"), Card.ACTIVATED);
			Address address = null;
			for (Address a : user.addresses)
				if (a.id == c.num("deliveryAddressId"))
					address = a;
			if (address == null)
				throw new Refusal("请选择收货地址");
			Custom custom = custom(state, user, card, c.num("specficationId"), c.num("amount"), Custom.OWN_USE);
			custom.address = address;
			custom.userName = address.recievName;
			if (!c.str("teaStoreName").isEmpty())
				custom.teaStoreCardName = c.str("teaStoreName");
			return Map.of("presentId", custom.presentId, "orderId", Long.parseLong(custom.orderId));
		});
		server.apis.put("sendPacking", c -> {
			State.User user = c.login();
			Card card = card(state, user, c.num("teaStoreCardId"), Card.ACTIVATED);
			Custom custom = custom(state, user, card, c.num("productSpecificationId"), c.num("productCount"),
					Custom.GIVEN);
			return Map.of("url", state.share(friend -> {
				Gift gift = new Gift();
				gift.teaProductId = state.nextId();
				gift.productSpecificationId = custom.specification.id;
				gift.teaStoreCardProductId = card.teaStoreCardId;
				gift.presentOrderId = Integer.parseInt(custom.orderId);
				gift.weight = custom.specification.weight;
				gift.count = custom.amount;
				gift.teaProductImageUrl = custom.specification.imageUrl;
				gift.teaCategory = card.teaCategoryName;
				gift.productSpecificationName = custom.specification.specificationName;
				gift.teaStoreName = custom.teaStoreCardName;
				friend.gifts.add(gift);
				custom.receiveBy = true;
				custom.userName = friend.cnName;
				custom.status = "已领取";
				return Map.of("gift", gift, "message", c.str("message"));
			}));
		});
		String[] lists = { "CustomListAll", "CustomListMyself", "CustomListGive" };
		int[] ways = { 0, Custom.OWN_USE, Custom.GIVEN };
		for (int i = 0; i < lists.length; i++) {
			int way = ways[i];
			server.apis.put(lists[i], c -> {
				List<Custom> rows = new ArrayList<>();
				for (Custom custom : c.login().customs)
					if (custom.cardId == c.num("id") && (way == 0 || custom.finishWayValue == way))
						rows.add(custom);
				return Map.of("teaProductList", rows);
			});
		}
		server.apis.put("getCustomListDetail", c -> {
			for (Custom custom : c.login().customs)
				if (custom.presentId == c.num("teaId")) {
					JsonObject out = new JsonObject();
					out.add("privateTeaProduct", server.gson.toJsonTree(custom));
					out.add("deliveryAddress", server.gson.toJsonTree(custom.address));
					return out;
				}
			throw new Refusal("记录不存在");
		});
		server.apis.put("getOwnerTeaStoreList", c -> {
			List<Card> owned = new ArrayList<>();
			for (Card card : state.cards(c.login()))
				if (card.cardStatus.equals(Card.ACTIVATED))
					owned.add(card);
			return Map.of("list", owned);
		});
		server.apis.put("Appointment", c -> {
			State.User user = c.login();
			Card card = card(state, user, c.num("teaStoreCardId"), Card.ACTIVATED);
			if (c.str("time").isEmpty() || c.str("name").isEmpty() || c.str("mobile").isEmpty())
				throw new Refusal("请填写预约时间、姓名和手机号码");
			Appointment appointment = new Appointment();
			appointment.time = c.str("time");
			appointment.name = c.str("name");
			appointment.mobile = c.str("mobile");
			user.appointments.put(card.teaStoreCardId, appointment);
			card.isAppointment = "yes";
			return Map.of();
		});
		server.apis.put("AppointmentDetail", c -> {
			Appointment appointment = c.login().appointments.get((int) c.num("teaStoreCardId"));
			if (appointment == null)
				throw new Refusal("暂无预约");
			return appointment;
		});
	}

	/** The user's card with this id, refused unless it is in the given status. */
	private static Card card(State state, State.User user, long id, String status) {
		for (Card card : state.cards(user))
			if (card.teaStoreCardId == id) {
				if (!card.cardStatus.equals(status))
					throw new Refusal(status.equals(Card.ACTIVATED) ? "庄园未激活" : "庄园已激活或已赠送");
				return card;
			}
		throw new Refusal("庄园不存在");
	}

	/** Takes amount boxes of the pack out of the card's stock and records them. */
	private static Custom custom(State state, State.User user, Card card, long packId, long amount, int way) {
		State.Pack pack = null;
		for (State.Pack p : state.seed.packs)
			if (p.id == packId)
				pack = p;
		if (pack == null)
			throw new Refusal("包装不存在");
		if (amount <= 0)
			throw new Refusal("请设置订制礼盒数");
		long used = pack.extractAmount * amount;
		if (used > card.leftOutPut)
			throw new Refusal("余量不够");
		card.leftOutPut -= used;
		card.madeAmount = String.valueOf(Long.parseLong(card.madeAmount) + used);
		Custom custom = new Custom();
		custom.presentId = state.nextId();
		custom.orderId = String.valueOf(state.nextId());
		custom.cardId = card.teaStoreCardId;
		custom.amount = (int) amount;
		custom.finishWayValue = way;
		custom.finishWayContent = way == Custom.OWN_USE ? "提货自用" : "赠送好友";
		custom.status = way == Custom.OWN_USE ? "待发货" : "待领取";
		custom.giverName = user.cnName;
		custom.teaStoreCardName = card.teaStoreName.isEmpty() ? card.name : card.teaStoreName;
		custom.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		// shipping is free: the boxes' fee is all that is paid
		custom.packFee = custom.realFee = BigDecimal.valueOf(pack.specificationFee * amount, 2).toPlainString();
		custom.expressFee = "0.00";
		custom.specification.id = pack.id;
		custom.specification.weight = pack.extractAmount;
		custom.specification.specificationFee = pack.specificationFee;
		custom.specification.imageUrl = pack.imageUrl;
		custom.specification.specificationName = pack.specificationName;
		custom.specification.productSpecificationImages = pack.productSpecificationImages;
		user.customs.add(custom);
		return custom;
	}
}
