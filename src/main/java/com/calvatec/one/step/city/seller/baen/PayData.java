package com.calvatec.one.step.city.seller.baen;

/**
 * The answer of an order payment: sign is Alipay's order string, data WeChat's pay fields.
 */
public class PayData<T> {
    private int status;
    private String message;
    private String sign;
    private T data;

    public String getSign() {
        return sign;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PayData{status=" + status + ", message='" + message + "', sign='" + sign + "', data=" + data + '}';
    }
}
