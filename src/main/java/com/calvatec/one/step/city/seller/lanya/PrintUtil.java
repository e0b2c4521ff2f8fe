/*
 * Turns an order answer into one ticket by sending ESC/POS commands and GBK text lines through Pos
 * to the socket's output stream. Bold, big font and centring are switched on only around the
 * header, and bold again around the paid amount. A null field prints as empty text, so an order
 * with missing fields still prints.
 */
package com.calvatec.one.step.city.seller.lanya;

import android.bluetooth.BluetoothSocket;

import com.calvatec.one.step.city.seller.baen.BaseResult;
import com.calvatec.one.step.city.seller.baen.OrderData;
import com.calvatec.one.step.city.seller.baen.OrderDetailsData;
import com.calvatec.one.step.city.seller.posttter.Pos;

import java.io.IOException;
import java.util.List;

/**
 * Prints an order's ticket on a connected ticket printer.
 */
public class PrintUtil {
    /**
     * A rule of 32 dashes, printed between the sections.
     */
    private static final String RULE = "--------------------------------";

    /**
     * Writes the ticket: order number, time, the items, the amounts, the customer and the message.
     * False when there is no order or the printer can't be written to.
     */
    public static boolean printTest(BluetoothSocket socket, BaseResult<OrderData<List<OrderDetailsData>>> result) {
        OrderData<List<OrderDetailsData>> order = result == null ? null : result.getData();
        if (socket == null || order == null) {
            return false;
        }
        try {
            // GBK lets the Chinese labels and names reach the printer, and every Pos call writes
            // straight to the socket's stream.
            Pos pos = new Pos(socket.getOutputStream(), "GBK");
            // The reset comes first so that no setting left from an earlier ticket carries over.
            pos.initPos();
            pos.align(Pos.CENTER);
            pos.bold(true);
            pos.bigFont(true);
            pos.printLine("订单号：" + text(order.getOrder_no()));
            // Size and bold are turned off again before the alignment changes, because each
            // setting lasts until it is changed.
            pos.bigFont(false);
            pos.bold(false);
            pos.align(Pos.LEFT);
            pos.printLine("下单时间：" + text(order.getAdd_time()));
            pos.printLine(RULE);
            if (order.getItem() != null) {
                for (OrderDetailsData item : order.getItem()) {
                    // One line per item: goods "Tea", number "2" and amount "6.00" give "Tea  x2
                    // 6.00".
                    pos.printLine(text(item.getGoods_name()) + "  x" + text(item.getNumber()) + "  " + text(item.getAmount()));
                }
            }
            pos.printLine(RULE);
            pos.printLine("商品金额：" + text(order.getGoods_amount()));
            pos.printLine("配送费：" + text(order.getDispatching_amount()));
            pos.printLine("优惠：" + text(order.getDiscount_amount()));
            pos.bold(true);
            pos.printLine("实付：" + text(order.getPay_amount()));
            pos.bold(false);
            pos.printLine(RULE);
            pos.printLine("客户：" + text(order.getDestination_name()) + "  " + text(order.getDestination_mobile()));
            // Address and house are joined with no space between them.
            pos.printLine("地址：" + text(order.getDestination_address()) + text(order.getDestination_house()));
            pos.printLine("备注：" + text(order.getMessage()));
            // feed also flushes the stream, so true means every byte has been handed to the
            // socket.
            pos.feed(4);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
