/*
 * Serializable holder for a list of URL strings, an extract amount and a specification name.
 * ArrayList and String are both serializable, so the whole object can be written as long as every
 * element is a String. The list is stored and returned as the same reference.
 */
package com.ellaria.teahouse.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UrlBean implements Serializable{

	ArrayList<String> urlList; // 图片的URL 可用于图片加载
	/**
	 * Reads as 0 when unset, the same as a true zero amount.
	 */
	int extractAmount;//取用数量
	String specificationName;//规格名字 整散
	public String getSpecificationName() {
		return specificationName;
	}

	public void setSpecificationName(String specificationName) {
		this.specificationName = specificationName;
	}

	public int getExtractAmount() {
		return extractAmount;
	}

	public void setExtractAmount(int extractAmount) {
		this.extractAmount = extractAmount;
	}

	public ArrayList<String> getUrlList() {
		return urlList;
	}

	public void setUrlList(ArrayList<String> urlList) {
		this.urlList = urlList;
	}
	
}
