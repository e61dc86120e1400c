package com.ellaria.teahouse.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/** The stand-in's in-memory state: the seed data (stubs/server/seed.json), the users and what they own. */
public class State {

	public static class Category {
		public int id;
		public String name, picUrl;
	}

	/** A tea house on sale: the fields of the app's HotTeaStoreList, plus what its cards inherit. */
	public static class House {
		public int teaStoreCardId, shopId, categoryId, totalAmount;
		public long totalPrice, output;
		public boolean hot;
		public String name, standardName, rankDecription, picUrl, servicePhoneNumber, teaCategoryName;
		public List<Picture> pictures = new ArrayList<>();
		public Position position;
	}

	public static class Picture {
		public String picUrl;
	}

	public static class Position {
		public String eastLongitude, northLatitude;
		public double height;
	}

	public static class Banner {
		public String picUrl, activityUrl, name;
		public int type;
	}

	/** A gift pack specification. */
	public static class Pack {
		public int id, extractAmount;
		public long specificationFee;
		public String specificationName, imageUrl;
		public List<Image> productSpecificationImages = new ArrayList<>();
	}

	public static class Image {
		public int id;
		public String imageUrl;
	}

	/** A province, city or area, with the regions inside it. */
	public static class Region {
		public int id;
		public String label;
		public List<Region> children = new ArrayList<>();
	}

	public static class Version {
		public int versionCode, forceUpdate;
		public String updateInfo, apk;
	}

	public static class Seed {
		public List<Category> categories;
		public List<House> houses;
		public List<Banner> banners;
		public List<Pack> packs;
		public List<Region> regions;
		public Version version;
	}

	public static class User {
		public int userId;
		public String phone, password, md5Key, token, cnName, avatarUrl, xuebaoCode;
		public Set<Integer> favourites = new LinkedHashSet<>();
		public List<Address> addresses = new ArrayList<>();
		public List<Order> orders = new ArrayList<>();
		public List<Card> cards = new ArrayList<>();
		public List<Custom> customs = new ArrayList<>();
		public List<Gift> gifts = new ArrayList<>();
		public List<Present> presents = new ArrayList<>();
		public Map<Integer, Appointment> appointments = new HashMap<>();
	}

	public final Seed seed;
	public final Map<String, User> users = new LinkedHashMap<>();
	/** Served files by path: the new version's package and the uploaded avatars. */
	public final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, Function<User, Object>> shares = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int ids = 1000;

	State(String base) throws IOException {
		String text = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
		seed = new Gson().fromJson(text.replace("{base}", base), Seed.class);
		files.put(seed.version.apk, ("teahouse " + seed.version.versionCode).getBytes(StandardCharsets.UTF_8));
	}

	public int nextId() {
		return ++ids;
	}

	public House house(long teaStoreCardId) {
		for (House house : seed.houses)
			if (house.teaStoreCardId == teaStoreCardId)
				return house;
		throw new StandInServer.Refusal("庄园不存在");
	}

	/** The user's cards, including those of orders paid since the last look. */
	public List<Card> cards(User user) {
		for (Order order : user.orders)
			if (order.paid && !order.granted) {
				order.granted = true;
				for (Order.Item item : order.items)
					for (int i = 0; i < item.count; i++)
						user.cards.add(new Card(nextId(), house(item.houseId)));
			}
		return user.cards;
	}

	/** Sends a new SMS code: the gateway's stand-in prints it to the log. */
	public void sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("[sms] " + phone + " code " + code);
	}

	/** The last code sent to the phone, as its owner reads it off the SMS. */
	public String codeOf(String phone) {
		return codes.get(phone);
	}

	/** Uses up the phone's code, refusing a wrong one. */
	public void checkCode(String phone, String code) {
		if (code == null || !code.equals(codes.get(phone)))
			throw new StandInServer.Refusal("验证码错误");
		codes.remove(phone);
	}

	/** A share link that hands something to the first user who claims it; answers its path. */
	public String share(Function<User, Object> onClaim) {
		String code = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		shares.put(code, onClaim);
		return "/share/" + code;
	}

	Object claim(String code, User user) {
		Function<User, Object> onClaim = shares.get(code);
		if (onClaim == null)
			throw new StandInServer.Refusal("链接已失效");
		Object result = onClaim.apply(user);
		shares.remove(code);
		return result;
	}
}
