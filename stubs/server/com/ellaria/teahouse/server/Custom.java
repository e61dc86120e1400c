package com.ellaria.teahouse.server;

public class Custom {
}
