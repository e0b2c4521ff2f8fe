/*
 * Splash screen that waits for the X5 web core from QbSdk to be ready, then opens MainActivity
 * after a delay. If the core is already initialised, or there is no network, it moves on after 3
 * seconds. Otherwise it starts initialisation and moves on 1 second after both init callbacks have
 * fired, with isInit shared between them. One Handler holds the pending skip, and onDestroy clears
 * it.
 */
package com.calvatec.one.step.city.seller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.tencent.smtt.sdk.QbSdk;
import com.calvatec.one.step.city.seller.Rx.RxBus;
import com.calvatec.one.step.city.seller.baen.NetUtils;
import com.calvatec.one.step.city.seller.baen.ToastUtils;

public class AppActivity extends AppCompatActivity {
    /**
     * Stays false until the first of the two X5 init callbacks returns.
     */
    private boolean isInit;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        if (QbSdk.isTbsCoreInited()) {
            delaySkip(3000);
        } else {
            // Without a network the core is not initialised at all; the user only sees a toast,
            // and the app still moves on after 3 seconds.
            if (!NetUtils.isNetworkConnected(this)) {
                ToastUtils.showSingleToast("请联网进行初始化");
                delaySkip(3000);
            } else {
                // preInitCallback must be assigned before this runs; it is a field initialiser, so
                // it is set when the activity is constructed, before onCreate.
                QbSdk.initX5Environment(this, preInitCallback);
            }
        }
    }

    // Both callbacks must finish before moving on; the second one triggers the skip
    private QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
        @Override
        public void onViewInitFinished(boolean b) {
            if (isInit)
                delaySkip(1000);
            else
                isInit = true;
        }

        @Override
        public void onCoreInitFinished() {
            if (isInit)
                delaySkip(1000);
            else
                isInit = true;
        }
    };

    @Override
    protected void onDestroy() {
        // Drops any skip still queued, so a destroyed splash never starts MainActivity later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Posts true on RxBus before starting MainActivity; finish() keeps Back from returning to the
     * splash. Once the splash is left, nothing is started.
     */
    private void delaySkip(long delayMillis) {
        if (isFinishing()) return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(true);
                startActivity(new Intent(AppActivity.this, MainActivity.class));
                finish();
            }
        }, delayMillis);
    }
}
