package com.calvatec.one.step.city.seller.Rx;

/**
 * The answer of a server call: its body, or the HTTP code (0 without one) and the error's message.
 */
public interface RxApiCallback<T> {
    void onSuccess(T t);

    void onFailure(int code, String msg);
}
