package com.ellaria.teahouse.server;

import com.ellaria.teahouse.server.StandInServer.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/** The shop: home page, categories, favourites, orders and their payment. */
class ShopApi {

	/** The payment channels PayConfirm takes, with the number PayQuery answers for each. */
	static final Map<String, Integer> CHANNELS = Map.of("WeixinPay", 13, "AlipayClient", 4, "UnionPay", 10);

	static void register(StandInServer server) {
		State state = server.state;
		server.apis.put("getHomePage", c -> {
			JsonObject out = new JsonObject();
			out.add("categoryList", server.gson.toJsonTree(state.seed.categories));
			out.add("hotTeaStoreList", server.gson.toJsonTree(houses(state, h -> h.hot)));
			out.add("headerPicture", server.gson.toJsonTree(state.seed.banners));
			return out;
		});
		server.apis.put("getCategoryHouseList", c -> {
			long id = c.num("categoryId");
			if (state.seed.categories.stream().noneMatch(cat -> cat.id == id))
				throw new Refusal("分类不存在");
			JsonObject out = new JsonObject();
			out.add("content", server.gson.toJsonTree(houses(state, h -> h.categoryId == id)));
			return out;
		});
		server.apis.put("isFavorite", c -> {
			State.House house = state.house(c.num("id"));
			State.User user = c.user();
			JsonObject out = new JsonObject();
			out.addProperty("isFavorite", user != null && user.favourites.contains(house.teaStoreCardId));
			return out;
		});
		server.apis.put("collect", c -> {
			State.User user = c.login();
			if (!user.favourites.add(state.house(c.num("teaStoreCardProductId")).teaStoreCardId))
				throw new Refusal("已收藏");
			return new JsonObject();
		});
		server.apis.put("cancelCollect", c -> {
			State.User user = c.login();
			if (!user.favourites.remove(state.house(c.num("teaStoreCardProductId")).teaStoreCardId))
				throw new Refusal("未收藏");
			return new JsonObject();
		});
		server.apis.put("getCollectList", c -> {
			State.User user = c.login();
			JsonObject out = new JsonObject();
			out.add("productList", server.gson.toJsonTree(houses(state, h -> user.favourites.contains(h.teaStoreCardId))));
			return out;
		});
		server.apis.put("getCreateTradeOrder", c -> {
			State.User user = c.login();
			Order order = new Order();
			long fee = 0;
			int count = 0;
			for (JsonElement e : c.json.has("productList") ? c.json.getAsJsonArray("productList") : new JsonArray()) {
				JsonObject p = e.getAsJsonObject();
				State.House house = state.house(p.get("productId").getAsLong());
				Order.Item item = new Order.Item();
				item.houseId = house.teaStoreCardId;
				item.count = p.get("totalCount").getAsInt();
				item.price = p.get("price").getAsLong();
				if (item.count < 1)
					throw new Refusal("数量有误");
				if (item.price != house.totalPrice)
					throw new Refusal("价格已变动，请重新下单");
				fee += item.price * item.count;
				count += item.count;
				order.items.add(item);
			}
			if (order.items.isEmpty())
				throw new Refusal("请选择庄园");
			if (fee != c.num("totalPrice") || count != c.num("totalProductCount"))
				throw new Refusal("订单金额有误");
			order.orderId = state.nextId();
			order.totalFee = fee;
			order.createTime = now();
			user.orders.add(order);
			JsonObject out = new JsonObject();
			out.addProperty("orderId", order.orderId);
			return out;
		});
		server.apis.put("getAllOrders", c -> orders(state, c, o -> true));
		server.apis.put("getCreateTradeOrderStatus", c -> orders(state, c, o -> !o.paid));
		server.apis.put("getFinishPay", c -> orders(state, c, o -> o.paid));
		server.apis.put("getOrderDetail", c -> {
			JsonObject out = new JsonObject();
			out.add("productInfoList", products(state, order(c.login(), c.str("tradeOrderId"))));
			return out;
		});
		server.apis.put("PayConfirm", c -> {
			Order order = order(c.login(), c.str("orderId"));
			if (order.paid)
				throw new Refusal("订单已支付");
			if (!CHANNELS.containsKey(c.str("channel")))
				throw new Refusal("请选择有效的支付方式");
			order.channel = c.str("channel");
			order.tradeNo = "T" + order.orderId + "-" + state.nextId();
			order.tradeTime = now();
			JsonObject spec = new JsonObject();
			spec.addProperty("appid", "wx0teahouse");
			spec.addProperty("partnerid", "1900000109");
			spec.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
			spec.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			// The sign is the uppercase MD5 of the five fields joined as query pairs, with no
			// merchant key appended. WeChat Pay's own signing rule appends the merchant's API key
			// before hashing, so WeChat will not accept this sign as valid.
			spec.addProperty("sign", md5("appid=wx0teahouse&noncestr=" + spec.get("noncestr").getAsString()
					+ "&partnerid=1900000109&prepayid=" + order.tradeNo + "&timestamp=" + spec.get("timestamp").getAsString()));
			JsonObject paras = new JsonObject();
			paras.addProperty("info", "out_trade_no=\"" + order.tradeNo + "\"&total_fee=\"" + order.totalFee / 100.0 + "\"");
			JsonObject out = new JsonObject();
			out.addProperty("channel", CHANNELS.get(order.channel));
			out.addProperty("orderNo", String.valueOf(order.orderId));
			out.addProperty("tn", order.tradeNo);
			out.add("paras", paras);
			out.add("wexinSpec", spec);
			return out;
		});
		server.apis.put("PayQuery", c -> {
			Order order = order(c.login(), c.str("orderId"));
			if (order.tradeNo == null)
				throw new Refusal("该订单尚未发起支付");
			JsonObject out = new JsonObject();
			out.addProperty("orderId", String.valueOf(order.orderId));
			out.addProperty("payResult", order.paid ? "success" : "fail: 未支付");
			out.addProperty("retMsg", order.paid ? "支付成功" : "未支付");
			out.addProperty("realFee", order.totalFee);
			out.addProperty("tradeTime", order.tradeTime);
			out.addProperty("channel", CHANNELS.get(order.channel));
			out.addProperty("itemCount", order.items.stream().mapToInt(i -> i.count).sum());
			return out;
		});
	}

	private static List<State.House> houses(State state, Predicate<State.House> which) {
		List<State.House> list = new ArrayList<>();
		for (State.House house : state.seed.houses)
			if (which.test(house))
				list.add(house);
		return list;
	}

	private static Order order(State.User user, String orderId) {
		for (Order order : user.orders)
			if (String.valueOf(order.orderId).equals(orderId))
				return order;
		throw new Refusal("订单不存在");
	}

	/** One page of the user's orders that match, newest first. */
	private static JsonObject orders(State state, StandInServer.Call c, Predicate<Order> which) {
		List<Order> all = new ArrayList<>(c.login().orders);
		Collections.reverse(all);
		JsonArray content = new JsonArray();
		long skip = c.num("pageNo") * c.num("size");
		for (Order order : all)
			if (which.test(order) && skip-- <= 0 && content.size() < c.num("size")) {
				JsonObject o = new JsonObject();
				o.addProperty("orderId", order.orderId);
				o.addProperty("orderStatus", order.paid ? 2 : 1);
				o.addProperty("realTotalFee", order.totalFee);
				o.addProperty("createTime", order.createTime);
				o.addProperty("payType", order.channel == null ? 0 : CHANNELS.get(order.channel));
				o.add("productInfoList", products(state, order));
				content.add(o);
			}
		JsonObject out = new JsonObject();
		out.add("content", content);
		return out;
	}

	private static JsonArray products(State state, Order order) {
		JsonArray list = new JsonArray();
		for (Order.Item item : order.items) {
			State.House house = state.house(item.houseId);
			JsonObject p = new JsonObject();
			p.addProperty("productName", house.name);
			p.addProperty("picUrl", house.picUrl);
			p.addProperty("grade", house.rankDecription);
			p.addProperty("price", item.price);
			p.addProperty("totalCount", item.count);
			list.add(p);
		}
		return list;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String md5(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032X", new BigInteger(1, hash));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
