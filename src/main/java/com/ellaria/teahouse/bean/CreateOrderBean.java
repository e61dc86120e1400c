/*
 * Response to order creation, giving the new order id as a long.
 */
package com.ellaria.teahouse.bean;

public class CreateOrderBean extends BaseBean {
    private long orderId;

    public long getOrderId() {
        return orderId;
    }
}
