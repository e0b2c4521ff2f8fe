package com.calvatec.one.step.city.seller.base;

import android.content.Context;

import com.calvatec.one.step.city.seller.Rx.RxManager;

/**
 * Holds the server calls of a presenter in mRxManager; onDestroy releases them.
 */
public class BasePresenter {
    protected Context mContext;
    protected RxManager mRxManager = new RxManager();

    public BasePresenter(Context context) {
        this.mContext = context;
    }

    public void onDestroy() {
        mRxManager.clear();
    }
}
