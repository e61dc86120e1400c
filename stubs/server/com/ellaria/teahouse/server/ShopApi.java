package com.ellaria.teahouse.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The shop: home page, categories, favourites, orders and their payment. */
class ShopApi {

	static void register(StandInServer server) {
		State state = server.state;
		server.apis.put("getHomePage", c -> {
			List<State.House> hot = new ArrayList<>();
			for (State.House house : state.seed.houses)
				if (house.hot)
					hot.add(house);
			JsonObject out = new JsonObject();
			out.add("categoryList", server.gson.toJsonTree(state.seed.categories));
			out.add("hotTeaStoreList", server.gson.toJsonTree(hot));
			out.add("headerPicture", server.gson.toJsonTree(state.seed.banners));
			return out;
		});
	}
}
