package com.calvatec.one.step.city.seller.baen;

import java.io.Serializable;

/**
 * One entry of an order's log: what happened and when.
 */
public class OrderStatusData implements Serializable {
    private String content;
    private String add_time;

    @Override
    public String toString() {
        return "OrderStatusData{content='" + content + "', add_time='" + add_time + "'}";
    }
}
