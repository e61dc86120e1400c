/*
 * Serializable detail row for one tea product in a list query: product and card product ids,
 * image, specification, category, gift order id, weight, count and store name. Every field is a
 * primitive or a String, so Java serialization can write the whole object. Each value is only
 * stored and returned, with no checks; unset ints read as 0.
 */
package com.ellaria.teahouse.bean;

import java.io.Serializable;

public class TeaProductListQueryDeatailBean implements Serializable{
	int teaProductId;// 茶叶id
	String teaProductImageUrl;// 茶叶图片
	int productSpecificationId;// 规格id
	/**
	 * Kept apart from teaProductId although both carry the same comment; the two are set and read
	 * independently.
	 */
	int teaStoreCardProductId;// 茶叶id
	String teaCategory;// 茶叶种类
	int presentOrderId;//赠送订单id
	/**
	 * A plain int with no unit fixed by this code.
	 */
	int weight;//重量
	String productSpecificationName;
	/**
	 * Reads as 0 until set, which is indistinguishable from a real count of zero.
	 */
	int count;// 提取数量
	/**
	 * Unlike the ids, the store name may be null when never set.
	 */
	String teaStoreName;
	public int getTeaProductId() {
		return teaProductId;
	}
	public void setTeaProductId(int teaProductId) {
		this.teaProductId = teaProductId;
	}
	public String getTeaProductImageUrl() {
		return teaProductImageUrl;
	}
	public void setTeaProductImageUrl(String teaProductImageUrl) {
		this.teaProductImageUrl = teaProductImageUrl;
	}
	public int getProductSpecificationId() {
		return productSpecificationId;
	}
	public void setProductSpecificationId(int productSpecificationId) {
		this.productSpecificationId = productSpecificationId;
	}
	public int getTeaStoreCardProductId() {
		return teaStoreCardProductId;
	}
	public void setTeaStoreCardProductId(int teaStoreCardProductId) {
		this.teaStoreCardProductId = teaStoreCardProductId;
	}
	public String getTeaCategory() {
		return teaCategory;
	}
	public void setTeaCategory(String teaCategory) {
		this.teaCategory = teaCategory;
	}
	public int getPresentOrderId() {
		return presentOrderId;
	}
	public void setPresentOrderId(int presentOrderId) {
		this.presentOrderId = presentOrderId;
	}
	public int getWeight() {
		return weight;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public String getProductSpecificationName() {
		return productSpecificationName;
	}
	public void setProductSpecificationName(String productSpecificationName) {
		this.productSpecificationName = productSpecificationName;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getTeaStoreName() {
		return teaStoreName;
	}
	public void setTeaStoreName(String teaStoreName) {
		this.teaStoreName = teaStoreName;
	}
}
