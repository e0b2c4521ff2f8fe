/*
 * Passes each incoming intent to the WeChat API, which parses WeChat's reply and calls back
 * onResp. A paid pay answer goes out on RxBus with the activity itself as the event and the screen
 * left open. Other pay answers toast first, and every non-paid outcome finishes here.
 */
package com.calvatec.one.step.city.seller.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvatec.one.step.city.seller.App.App;
import com.calvatec.one.step.city.seller.Rx.RxBus;
import com.calvatec.one.step.city.seller.baen.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to a payment. A paid answer posts this activity on RxBus, where MainPresenter
 * finishes it and tells the page; any other answer shows a toast and finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because onNewIntent reuses the same API object for later answers.
        api = WXAPIFactory.createWXAPI(this, App.APP_ID);
        // False means the intent is not a WeChat message it could parse, so nothing will call
        // onResp and the empty screen is closed.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest answer when this instance is brought
        // back.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The return skips finish(), so closing this screen is left to whoever receives the
            // event.
            RxBus.getInstance().post(this);
            return;
        }
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            ToastUtils.showSingleToast(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付取消" : "支付失败");
        }
        finish();
    }
}
