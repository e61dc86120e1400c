/*
 * Pairs a delivery address, typed DeliverAddress, with a PrivateTeaProduct. Both fields are
 * package-private, start null, and are returned as the stored objects themselves.
 */
package com.ellaria.teahouse.bean;

public class CustomListDetailBean {
    DeliverAddress deliveryAddress;
    public DeliverAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(DeliverAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public PrivateTeaProduct getPrivateTeaProduct() {
        return privateTeaProduct;
    }

    public void setPrivateTeaProduct(PrivateTeaProduct privateTeaProduct) {
        this.privateTeaProduct = privateTeaProduct;
    }

    PrivateTeaProduct privateTeaProduct;


}
