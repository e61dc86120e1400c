package com.ellaria.teahouse.server;

/** A booked inspection visit of a card's house: the fields of the app's AppointDetailBean. */
public class Appointment {
	public String name, mobile, time;
}
