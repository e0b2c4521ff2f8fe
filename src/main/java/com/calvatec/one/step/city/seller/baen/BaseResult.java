package com.calvatec.one.step.city.seller.baen;

import java.io.Serializable;

/**
 * A server answer: status 0 is success, any other status comes with a message for the user.
 * Serializable, since an order travels in an Intent inside it.
 */
public class BaseResult<T> implements Serializable {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
