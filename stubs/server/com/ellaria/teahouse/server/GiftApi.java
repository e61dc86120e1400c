/*
 * Puts the handlers for gifts, presents, addresses and regions into server.apis. Giving a gift or
 * taking it for own use moves it from the user's gifts into a new Present. For a gift, the url
 * comes from state.share with a callback that adds the same Gift to the claiming friend's list and
 * names them as receiver. getCustomListDetail wraps whichever handler already holds that name, so
 * a present's id answers here; if no handler was there when this ran, other ids only get a
 * refusal. oneDefault keeps each user's addresses to one default.
 */
package com.ellaria.teahouse.server;

import com.ellaria.teahouse.server.StandInServer.Refusal;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Gifts: those the user holds, giving one on, taking one for own use, their history; addresses; regions. */
class GiftApi {

	static void register(StandInServer server) {
		State state = server.state;
		server.apis.put("getTeaListQuery", c -> list(server, "content", newestFirst(c.login().gifts)));
		server.apis.put("SendPresent", c -> {
			State.User user = c.login();
			Gift gift = gift(user, c.num("teaProductId"));
			Present present = present(state, user, gift, Present.GIVEN, "赠送好友");
			present.status = "已赠送";
			String message = c.str("message");
			JsonObject out = new JsonObject();
			out.addProperty("url", state.share(friend -> {
				friend.gifts.add(gift);
				present.receiveBy = true;
				present.userName = friend.cnName;
				JsonObject claimed = server.gson.toJsonTree(gift).getAsJsonObject();
				claimed.addProperty("giverName", user.cnName);
				claimed.addProperty("message", message);
				return claimed;
			}));
			return out;
		});
		server.apis.put("PresentDeliveryOrderCreate", c -> {
			State.User user = c.login();
			Gift gift = gift(user, c.num("teaProductId"));
			Address address = address(user, c.num("deliveryAddressId"));
			Present present = present(state, user, gift, Present.OWN_USE, "提货自用");
			present.receiveBy = true;
			present.status = "等待发货";
			present.userName = address.recievName;
			present.deliveryAddress = server.gson.fromJson(server.gson.toJson(address), Address.class);
			JsonObject out = new JsonObject();
			out.addProperty("orderId", Long.parseLong(present.orderId));
			out.addProperty("presentId", present.presentId);
			return out;
		});
		server.apis.put("getPresentOwnerAll", c -> presents(server, c.login(), 0));
		server.apis.put("getPresentOwnerSend", c -> presents(server, c.login(), Present.GIVEN));
		server.apis.put("getPresentOwnerByMyself", c -> presents(server, c.login(), Present.OWN_USE));
		// A present's detail comes through the customization records' getCustomListDetail (GiftListDetailActivity is
		// a copy of CustomListDetailAct): a present's id answers here, any other goes on to the records' own.
		StandInServer.Api recordDetail = server.apis.get("getCustomListDetail");
		server.apis.put("getCustomListDetail", c -> {
			for (Present present : c.login().presents)
				if (present.presentId == c.num("teaId")) {
					JsonObject out = new JsonObject();
					out.add("privateTeaProduct", server.gson.toJsonTree(present));
					out.add("deliveryAddress", server.gson.toJsonTree(present.deliveryAddress));
					return out;
				}
			if (recordDetail == null)
				throw new Refusal("记录不存在");
			return recordDetail.call(c);
		});

		server.apis.put("getAddressList", c -> list(server, "content", page(c.login().addresses, c)));
		server.apis.put("createAddress", c -> {
			State.User user = c.login();
			Address address = new Address();
			fill(address, c);
			address.id = state.nextId();
			user.addresses.add(address);
			oneDefault(user, c.num("isDefault") == 1 ? address : null);
			return new JsonObject();
		});
		// update sends the address as "id", delete and setDefault as "addressId"
		server.apis.put("updateAddress", c -> {
			State.User user = c.login();
			Address address = address(user, c.num("id"));
			fill(address, c);
			oneDefault(user, c.num("isDefault") == 1 ? address : null);
			return new JsonObject();
		});
		server.apis.put("deleteAddress", c -> {
			State.User user = c.login();
			user.addresses.remove(address(user, c.num("addressId")));
			oneDefault(user, null);
			return new JsonObject();
		});
		server.apis.put("setDefault", c -> {
			State.User user = c.login();
			Address address = address(user, c.num("addressId"));
			oneDefault(user, c.num("isDefault") == 1 ? address : null);
			return new JsonObject();
		});

		server.apis.put("getProvinces", c -> list(server, "areas", page(labels(state.seed.regions), c)));
		server.apis.put("getCity", c -> {
			State.Region parent = region(state.seed.regions, c.num("parentAreaId"));
			return list(server, "areas", page(labels(parent == null ? new ArrayList<>() : parent.children), c));
		});
	}

	private static JsonObject list(StandInServer server, String key, List<?> items) {
		JsonObject out = new JsonObject();
		out.add(key, server.gson.toJsonTree(items));
		return out;
	}

	private static <T> List<T> newestFirst(List<T> items) {
		List<T> out = new ArrayList<>(items);
		Collections.reverse(out);
		return out;
	}

	/** The page the request asks for: pageNo counts from 0, size items each. */
	private static <T> List<T> page(List<T> all, StandInServer.Call c) {
		// Example with 25 items: size 10 and pageNo 2 give items 20 to 24; pageNo 3 starts at
		// min(25, 30) = 25 and gives an empty list.
		int size = (int) c.num("size"), from = (int) Math.min(all.size(), c.num("pageNo") * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	private static Gift gift(State.User user, long teaProductId) {
		for (Gift gift : user.gifts)
			if (gift.teaProductId == teaProductId)
				return gift;
		throw new Refusal("礼品不存在");
	}

	/** Records what becomes of a gift the user holds; the gift leaves the user's list. */
	private static Present present(State state, State.User user, Gift gift, int way, String content) {
		Present present = new Present();
		present.presentId = state.nextId();
		present.orderId = String.valueOf(state.nextId());
		present.amount = gift.count;
		present.finishWayValue = way;
		present.finishWayContent = content;
		present.giverName = user.cnName;
		present.teaStoreCardName = gift.teaStoreName;
		present.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		present.specification.id = gift.productSpecificationId;
		present.specification.weight = gift.weight;
		present.specification.specificationName = gift.productSpecificationName;
		present.specification.imageUrl = gift.teaProductImageUrl;
		for (State.Pack pack : state.seed.packs)
			if (pack.id == gift.productSpecificationId)
				present.specification.specificationFee = pack.specificationFee;
		user.gifts.remove(gift);
		user.presents.add(present);
		return present;
	}

	/** The user's presents of one finishWayValue (0: all), newest first. */
	private static JsonObject presents(StandInServer server, State.User user, int way) {
		List<Present> out = new ArrayList<>();
		for (Present present : newestFirst(user.presents))
			if (way == 0 || present.finishWayValue == way)
				out.add(present);
		return list(server, "teaProductList", out);
	}

	private static Address address(State.User user, long id) {
		for (Address address : user.addresses)
			if (address.id == id)
				return address;
		throw new Refusal("收货地址不存在");
	}

	private static void fill(Address address, StandInServer.Call c) {
		for (String key : new String[] { "recievName", "phoneNum", "districtAddress", "detailAddress" })
			if (c.str(key).trim().isEmpty())
				throw new Refusal("请填写完整信息");
		address.recievName = c.str("recievName");
		address.phoneNum = c.str("phoneNum");
		address.districtAddress = c.str("districtAddress");
		address.detailAddress = c.str("detailAddress");
		address.fullAddress = address.districtAddress + address.detailAddress;
	}

	/** One default per user: the address asked for (if any), else the one there is, else the first. */
	private static void oneDefault(State.User user, Address chosen) {
		boolean any = false;
		for (Address address : user.addresses) {
			if (chosen != null)
				address.isDefault = address == chosen ? 1 : 0;
			any |= address.isDefault == 1;
		}
		if (!any && !user.addresses.isEmpty())
			user.addresses.get(0).isDefault = 1;
	}

	private static List<JsonObject> labels(List<State.Region> regions) {
		List<JsonObject> out = new ArrayList<>();
		for (State.Region region : regions) {
			JsonObject item = new JsonObject();
			item.addProperty("id", region.id);
			item.addProperty("label", region.label);
			out.add(item);
		}
		return out;
	}

	/** The province or city with this id. */
	private static State.Region region(List<State.Region> regions, long id) {
		for (State.Region region : regions) {
			State.Region found = region.id == id ? region : region(region.children, id);
			if (found != null)
				return found;
		}
		return null;
	}
}
