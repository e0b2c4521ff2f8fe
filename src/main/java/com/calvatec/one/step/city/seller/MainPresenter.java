/*
 * Presenter that sends the main screen's network requests through Api and returns successful
 * results to a MainInterface. Each request is added to the inherited mRxManager with an
 * RxSubscriberCallBack wrapper, so each reply arrives as onSuccess or onFailure. Two RxBus
 * subscriptions listen for WeChat payment completion and web reload events. The subscriptions
 * exist only after wxPayRxBus or reloadRxBus has been called, and onDestroy unsubscribes them.
 */
package com.calvatec.one.step.city.seller;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.calvatec.one.step.city.seller.Rx.RxApiCallback;
import com.calvatec.one.step.city.seller.Rx.RxBus;
import com.calvatec.one.step.city.seller.Rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.seller.baen.BaseResult;
import com.calvatec.one.step.city.seller.baen.BaseRows;
import com.calvatec.one.step.city.seller.baen.MemberData;
import com.calvatec.one.step.city.seller.baen.OrderData;
import com.calvatec.one.step.city.seller.baen.OrderDetailsData;
import com.calvatec.one.step.city.seller.baen.PayData;
import com.calvatec.one.step.city.seller.baen.ShareData;
import com.calvatec.one.step.city.seller.baen.ToastUtils;
import com.calvatec.one.step.city.seller.baen.VersionData;
import com.calvatec.one.step.city.seller.baen.WXPayData;
import com.calvatec.one.step.city.seller.base.BasePresenter;
import com.calvatec.one.step.city.seller.dialog.MyDialogNotWebFragment;
import com.calvatec.one.step.city.seller.source.Api;
import com.calvatec.one.step.city.seller.wxapi.WXPayEntryActivity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscription;
import rx.functions.Action1;

class MainPresenter extends BasePresenter {
    /**
     * Receiver of every successful result; the presenter never touches views directly.
     */
    private MainInterface mainInterface;

    public MainPresenter(Context context, MainInterface mainInterface) {
        super(context);
        this.mainInterface = mainInterface;
    }

    /**
     * A successful payment reply is passed on as is; a failure is only logged, so the screen gets
     * no signal.
     */
    public void loadOrderPay(Map<String, RequestBody> maps) {
        mRxManager.add(Api.getInstance().getOrderPay(maps), new RxSubscriberCallBack<>(new RxApiCallback<PayData<WXPayData>>() {
            @Override
            public void onSuccess(PayData<WXPayData> payData) {
                Log.i("---oderPayOnSuccess---", payData.toString());
                mainInterface.paySuccess(payData);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("---oderPayonFailure---", msg);
            }
        }));
    }

    public void getVersion(Map<String, String> params) {
        mRxManager.add(Api.getInstance().getVersion(params), new RxSubscriberCallBack<>(new RxApiCallback<VersionData>() {
            @Override
            public void onSuccess(VersionData versionData) {
                mainInterface.getVersionSuccess(versionData);
            }

            // Version check failures are ignored, so the screen keeps its current state.
            @Override
            public void onFailure(int code, String msg) {

            }
        }));
    }

    public void getOrderDetail(Map<String, String> data) {
        mRxManager.add(Api.getInstance().getOrderDetail(data), new RxSubscriberCallBack<>(new RxApiCallback<BaseResult<OrderData<List<OrderDetailsData>>>>() {
            @Override
            public void onSuccess(BaseResult<OrderData<List<OrderDetailsData>>> orderDetailsData) {
                // A transport success can still carry an error status; only status 0 reaches the
                // screen, and any other status shows the server's message as a toast.
                if (orderDetailsData.getStatus() == 0) {
                    Log.d("JPush", "onSuccess: " + new Gson().toJson(orderDetailsData));
                    mainInterface.onGetOrderDetailSuccess(orderDetailsData);
                } else {
                    ToastUtils.showToast(orderDetailsData.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("JPush", "onFailure: " + msg);
            }
        }));
    }

    public void getMember(Map<String, String> data) {
        mRxManager.add(Api.getInstance().getMember(data), new RxSubscriberCallBack<>(new RxApiCallback<MemberData>() {
            @Override
            public void onSuccess(MemberData memberData) {
                Log.d("JPush", "onSuccess: " + new Gson().toJson(memberData));
                // Member status is compared as the string "0"; any other status, or null, is
                // dropped silently without a toast.
                if ("0".equals(memberData.getStatus()))
                    mainInterface.onGetMember(memberData);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("JPush", "onFailure: " + msg);
            }
        }));
    }

    /**
     * Loads the share data from getShareId and hands it to wxShare; failures are ignored.
     */
    public void loadWxAppId(Map<String, String> data) {
        mRxManager.add(Api.getInstance().getShareId(data), new RxSubscriberCallBack<>(new RxApiCallback<BaseRows<ShareData>>() {
            @Override
            public void onSuccess(BaseRows<ShareData> shareData) {
                Log.i("---WxAppIdOnSuccess---", shareData.toString());
                mainInterface.wxShare(shareData);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        }));
    }

    //微信支付刷新RxBus初始化
    private Subscription wxPaySubscription;

    /**
     * Reacts when a WXPayEntryActivity instance is posted on RxBus: that activity is finished
     * first, then the screen is told the payment succeeded.
     */
    public void wxPayRxBus() {
        wxPaySubscription = RxBus.getInstance().toObservable(WXPayEntryActivity.class).subscribe(new Action1<WXPayEntryActivity>() {
            @Override
            public void call(WXPayEntryActivity wxPayEntryActivity) {
                Log.i("---PayRxBus---", wxPayEntryActivity.toString());
                wxPayEntryActivity.finish();
                mainInterface.wxPaySuccess();
            }
        });
    }

    private Subscription reloadSubscription;

    //重新加载刷新RxBus初始化
    public void reloadRxBus() {
        // Reacts when a MyDialogNotWebFragment instance is posted on RxBus by asking the screen to
        // reload its web content.
        reloadSubscription = RxBus.getInstance().toObservable(MyDialogNotWebFragment.class).subscribe(new Action1<MyDialogNotWebFragment>() {
            @Override
            public void call(MyDialogNotWebFragment myDialogNotWebFragment) {
                Log.i("---reloadRxBus---", myDialogNotWebFragment.toString());
                mainInterface.reloadWeb();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both subscriptions are null until their setup methods run, so each one is checked before
        // it is unsubscribed.
        if (wxPaySubscription != null && !wxPaySubscription.isUnsubscribed())
            wxPaySubscription.unsubscribe();
        if (reloadSubscription != null && !reloadSubscription.isUnsubscribed())
            reloadSubscription.unsubscribe();
    }

}
