package com.ellaria.teahouse.server;

public class Appointment {
}
