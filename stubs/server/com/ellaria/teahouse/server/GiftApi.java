package com.ellaria.teahouse.server;

class GiftApi {

	static void register(StandInServer server) {
	}
}
