package com.calvatec.one.step.city.seller.baen;

import java.io.Serializable;

/**
 * One line of an order: the goods, how many, and the line's amount.
 */
public class OrderDetailsData implements Serializable {
    private String goods_name;
    private String number;
    private String amount;

    public String getGoods_name() {
        return goods_name;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "OrderDetailsData{goods_name='" + goods_name + "', number='" + number + "', amount='" + amount + "'}";
    }
}
