/*
 * Carries an HTTP status code and body text, both fixed at construction.
 */
package com.ellaria.teahouse.webservise;

/**
 * http状态码和响应字符串
 */
public class RestResponse {
	private int code;
	private String content;

	public RestResponse(int code, String content) {
		this.code = code;
		this.content = content;
	}

	public int getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}
}
