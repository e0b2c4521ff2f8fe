package com.calvatec.one.step.city.seller.Rx;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs a server call on the io thread, hands its answer to the subscriber on the main thread, and
 * keeps the subscription until clear().
 */
public class RxManager {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public <T> void add(Observable<T> observable, Subscriber<T> subscriber) {
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void clear() {
        mCompositeSubscription.clear();
    }
}
