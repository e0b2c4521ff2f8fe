package com.calvatec.one.step.city.seller.Rx;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Hands a server call's answer to its RxApiCallback: the body to onSuccess, an error to onFailure.
 */
public class RxSubscriberCallBack<T> extends Subscriber<T> {
    private RxApiCallback<T> apiCallback;

    public RxSubscriberCallBack(RxApiCallback<T> apiCallback) {
        this.apiCallback = apiCallback;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        int code = e instanceof HttpException ? ((HttpException) e).code() : 0;
        apiCallback.onFailure(code, String.valueOf(e.getMessage()));
    }

    @Override
    public void onNext(T t) {
        apiCallback.onSuccess(t);
    }
}
