package com.ellaria.teahouse.server;

class HouseApi {

	static void register(StandInServer server) {
	}
}
