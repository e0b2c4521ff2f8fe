/*
 * Broadcast receiver for JPush intents. When a user auth is stored and a notification arrives, it
 * reads the JSON extra, and a "print_ticket" key causes the order number to be saved through
 * DBDao. It then dispatches on the intent action. Custom messages and opened notifications both
 * open MainActivity with a "url" extra taken from the JSON. Registration and received
 * notifications are only logged.
 */
package com.calvatec.one.step.city.seller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.calvatec.one.step.city.seller.App.App;
import com.calvatec.one.step.city.seller.baen.LongLogUtils;
import com.calvatec.one.step.city.seller.db.DBDao;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        //得到用户的auth
        SharedPreferences sp = App.getAppContext().getSharedPreferences("uder.user", Context.MODE_PRIVATE);
        String auth = sp.getString("auth", "");
        try {
            //判断auth是不是空值
            if (!auth.equals("") && "cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                JSONObject json = new JSONObject(extra);
                // getString throws JSONException when "key" or "orderNo" is missing; the catch
                // below swallows it, so the dispatch further down still runs.
                String res = json.getString("key");
                //判断是否将被处理的通知为打印票
                if (res.equals("print_ticket")) {
                    LongLogUtils.e(TAG, "Unexpected: extras is not a valid json");
                    //把订单号加入数据库
                    new DBDao(App.getAppContext()).add(json.getString("orderNo"));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //日志输出Intent的ACTION
        LongLogUtils.e(TAG, "onReceive - " + intent.getAction());

        // Action dispatch runs for every broadcast, whether or not the print-ticket step ran or
        // failed.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            //注册
            LongLogUtils.e(TAG, "JPush用户注册成功");

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            //接受到消息
            LongLogUtils.e(TAG, "接受到推送下来的自定义消息");
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            //接收通知
            LongLogUtils.e(TAG, "接受到推送下来的通知");
            receivingNotification(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LongLogUtils.e(TAG, "用户点击打开了通知");
            openNotification(context, bundle);
        } else {
            LongLogUtils.e(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.TITLE");
        String extra = bundle.getString("cn.jpush.android.EXTRA");

        // A custom message with no title is dropped before its extra is parsed.
        if (TextUtils.isEmpty(title)) {
            LongLogUtils.e(TAG, "Unexpected: empty title (friend). Give up");
            return;
        }
        Log.e(TAG, extra);
        String url = null;
        try {
            JSONObject json = new JSONObject(extra);
            // optString returns an empty string, not null, when "url" is absent, so MainActivity
            // is then started with an empty url.
            url = json.optString("url");
        } catch (Exception e) {
            LongLogUtils.e(TAG, "Unexpected: extras is not a valid json");
            return;
        }

        if (url != null) {
            Intent in = new Intent(context, MainActivity.class);
            in.putExtra("url", url);
            // The receiver's context is not an Activity, so a new task flag is needed to start one
            // from here.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        }
    }

    private void receivingNotification(Context context, Bundle bundle) {
        LongLogUtils.e(TAG, " title : " + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        LongLogUtils.e(TAG, "message : " + bundle.getString("cn.jpush.android.ALERT"));
        LongLogUtils.e(TAG, "extras : " + bundle.getString("cn.jpush.android.EXTRA"));
    }

    /**
     * Opening a notification always launches MainActivity unless the extra fails to parse as JSON;
     * no auth or title check applies here.
     */
    private void openNotification(Context context, Bundle bundle) {
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        String url = null;
        try {
            JSONObject json = new JSONObject(extra);
            url = json.optString("url");
        } catch (Exception e) {
            LongLogUtils.e(TAG, "Unexpected: extras is not a valid json");
            return;
        }
        //自定义打开的界面
        Intent in = new Intent(context, MainActivity.class);
        in.putExtra("url", url);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);
    }
}
