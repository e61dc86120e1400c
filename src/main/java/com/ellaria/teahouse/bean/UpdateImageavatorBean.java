/*
 * Holds one image URL string, null until set.
 */
package com.ellaria.teahouse.bean;

public class UpdateImageavatorBean {
	String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
}
