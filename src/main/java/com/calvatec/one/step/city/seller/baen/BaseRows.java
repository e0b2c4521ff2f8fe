package com.calvatec.one.step.city.seller.baen;

import java.util.List;

/**
 * A server answer that carries a list of rows.
 */
public class BaseRows<T> {
    private int status;
    private String message;
    private List<T> rows;

    @Override
    public String toString() {
        return "BaseRows{status=" + status + ", message='" + message + "', rows=" + rows + '}';
    }
}
