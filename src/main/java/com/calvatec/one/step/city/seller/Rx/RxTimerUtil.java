package com.calvatec.one.step.city.seller.Rx;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * A repeating timer whose ticks run on the main thread; a new interval replaces the running one.
 * Unsubscribing the subscription that interval gives stops it.
 */
public class RxTimerUtil {
    private static Subscription mSubscription;

    public interface IRxNext {
        void doNext(long number);
    }

    public static Subscription interval(long milliseconds, final IRxNext next) {
        cancel();
        mSubscription = Observable.interval(milliseconds, milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long number) {
                        next.doNext(number);
                    }
                });
        return mSubscription;
    }

    private static void cancel() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
