/*
 * Puts the account handlers into server.apis, each reading the call's fields and either answering
 * with JSON or throwing Refusal with a message. Registering and resetting a password both check
 * the SMS code that state.sendCode produced. Login hands out a fresh random token, and resetPwd
 * and updatePwd clear it, so the user has to log in again afterwards. checkAppVersion reports an
 * update only when the seed's versionCode is above clientVersion.
 */
package com.ellaria.teahouse.server;

import com.ellaria.teahouse.server.StandInServer.Refusal;
import com.google.gson.JsonObject;

import java.util.UUID;

/** Accounts: SMS codes, registration, login, passwords, the profile and the version check. */
class AccountApi {

	static void register(StandInServer server) {
		State state = server.state;
		server.apis.put("reqcheckCode", c -> {
			if (state.users.containsKey(c.str("phone")))
				throw new Refusal("该手机号已注册");
			state.sendCode(c.str("phone"));
			return ok();
		});
		server.apis.put("resetCheckCode", c -> {
			registered(state, c.str("phone"));
			state.sendCode(c.str("phone"));
			return ok();
		});
		server.apis.put("regist", c -> {
			String phone = c.str("phone_num");
			if (state.users.containsKey(phone))
				throw new Refusal("该手机号已注册");
			state.checkCode(phone, c.str("check_code"));
			State.User user = new State.User();
			user.userId = state.nextId();
			user.phone = phone;
			user.cnName = "雪豹" + phone.substring(Math.max(0, phone.length() - 4));
			user.xuebaoCode = "XB" + user.userId;
			setPassword(user, c);
			state.users.put(phone, user);
			return new JsonObject();
		});
		server.apis.put("resetPwd", c -> {
			State.User user = registered(state, c.str("phone_num"));
			state.checkCode(user.phone, c.str("check_code"));
			setPassword(user, c);
			user.token = null;
			return new JsonObject();
		});
		server.apis.put("getMd5", c -> {
			JsonObject out = new JsonObject();
			out.addProperty("userMD5", registered(state, c.str("phone")).md5Key);
			return out;
		});
		server.apis.put("Login", c -> {
			State.User user = registered(state, c.str("phone"));
			if (!user.password.equals(c.str("pwd")))
				throw new Refusal("密码错误");
			user.token = UUID.randomUUID().toString();
			JsonObject out = new JsonObject();
			out.addProperty("access_token", user.token);
			out.addProperty("cnName", user.cnName);
			return out;
		});
		server.apis.put("updatePwd", c -> {
			State.User user = c.login();
			if (!user.password.equals(c.str("oldPassword")))
				throw new Refusal("原密码错误");
			if (c.str("newPassword").isEmpty())
				throw new Refusal("请输入新密码");
			user.password = c.str("newPassword");
			user.token = null;
			return new JsonObject();
		});
		server.apis.put("getGetUserInfo", c -> profile(c.login()));
		server.apis.put("getUpdateUserInfo", c -> {
			State.User user = c.login();
			if (!c.str("cnName").isEmpty())
				user.cnName = c.str("cnName");
			if (!c.str("avatarUrl").isEmpty())
				user.avatarUrl = c.str("avatarUrl");
			return profile(user);
		});
		server.apis.put("checkAppVersion", c -> {
			State.Version latest = state.seed.version;
			JsonObject out = new JsonObject();
			boolean newer = latest.versionCode > c.num("clientVersion");
			out.addProperty("isUpdate", newer ? 1 : 0);
			if (newer) {
				out.addProperty("updateVersion", latest.versionCode);
				out.addProperty("updateInfo", latest.updateInfo);
				out.addProperty("updateUrl", server.base + latest.apk);
				out.addProperty("forceUpdate", latest.forceUpdate);
			}
			return out;
		});
	}

	private static State.User registered(State state, String phone) {
		State.User user = state.users.get(phone);
		if (user == null)
			throw new Refusal("该手机号未注册");
		return user;
	}

	/** Keeps the hash the app made of phone + password + md5_key, with its key. */
	private static void setPassword(State.User user, StandInServer.Call c) {
		if (c.str("password").isEmpty() || c.str("md5_key").isEmpty())
			throw new Refusal("请输入密码");
		user.password = c.str("password");
		user.md5Key = c.str("md5_key");
	}

	private static JsonObject ok() {
		JsonObject out = new JsonObject();
		out.addProperty("ok", true);
		return out;
	}

	private static JsonObject profile(State.User user) {
		JsonObject out = new JsonObject();
		out.addProperty("userId", user.userId);
		out.addProperty("name", user.phone);
		out.addProperty("cnName", user.cnName);
		out.addProperty("avatarUrl", user.avatarUrl);
		out.addProperty("xuebaoCode", user.xuebaoCode);
		return out;
	}
}
