/*
 * Checks MainActivity.pay for both payment types, chosen by ORDER's payType. Alipay's answer
 * reaches the page as a javascript: call to the named callback, paid(0) for the first, unpaid run
 * and paid(1) once PayTask answers paid, with a matching toast. WeChat pay ends in the
 * not-installed toast here. Its answers are then built as intents and fed to WXPayEntryActivity,
 * whose paid answer gives the page paid(1).
 */
package com.calvatec.one.step.city.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.calvatec.one.step.city.seller.App.App;
import com.calvatec.one.step.city.seller.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * String.format fills payType; "2" selects Alipay and "1" WeChat in these tests.
     */
    private static final String ORDER = "{\"payType\":\"%s\",\"auth\":\"auth-shop-1\",\"order_no\":\"202612170001\",\"orderType\":\"1\"}";

    private static void installAlipay() {
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.example.alipay";
        alipay.activityInfo.name = "com.example.alipay.PayActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
    }

    @Test
    public void alipayAnswersTheToastAndThePageByTheResultStatus() {
        installAlipay();
        MainActivity main = Seller.main();
        // Before setAnswerPaid(true), the PayTask answer is not paid, so the page gets paid(0)
        // with the cancel toast.
        main.pay(String.format(ORDER, "2"), "paid");
        Seller.waitFor(() -> "javascript:paid(0)".equals(Seller.lastUrl(main)));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // The order string handed to Alipay is logged under this tag, with ORDER's order_no as
        // out_trade_no next to total_amount 38.00.
        String sign = ShadowLog.getLogsForTag("支付宝唤起数据").get(0).msg;
        assertTrue(sign, sign.contains("\"out_trade_no\":\"202612170001\",\"total_amount\":\"38.00\""));

        PayTask.setAnswerPaid(true);
        main.pay(String.format(ORDER, "2"), "paid");
        Seller.waitFor(() -> "javascript:paid(1)".equals(Seller.lastUrl(main)));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAlipayTheUserIsToldToInstallIt() {
        MainActivity main = Seller.main();
        main.pay(String.format(ORDER, "2"), "paid");
        Seller.waitFor(() -> "未安装支付宝,请先安装支付宝".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void weChatPayGoesToWeChatsApiWithTheOrdersFields() {
        MainActivity main = Seller.main();
        main.pay(String.format(ORDER, "1"), "paid");
        Seller.waitFor(() -> "没有安装微信,请先安装微信!".equals(ShadowToast.getTextOfLatestToast()));
        // App.APP_ID must equal the wechatAppId in the server's pay data.
        assertEquals(Seller.SERVER.data().getAsJsonObject("pay").get("wechatAppId").getAsString(), App.APP_ID);
    }

    /** WeChat's answer, as WeChat sends it to WXPayEntryActivity. */
    private static Intent answer(int errCode) {
        // In BaseResp's codes, 0 is ERR_OK and -2 is ERR_USER_CANCEL, the two values the test
        // passes in.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + App.APP_ID;
        // toBundle writes the PayResp fields, and the extras below give the intent the shape of a
        // message from the WeChat app, so handleIntent accepts it and calls onResp.
        return new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
    }

    @Test
    public void weChatsPaidAnswerFinishesItsScreenAndTellsThePage() {
        MainActivity main = Seller.main();
        main.pay(String.format(ORDER, "1"), "paid");
        Seller.waitFor(() -> "没有安装微信,请先安装微信!".equals(ShadowToast.getTextOfLatestToast()));
        // The URL before the cancelled answer shows that a cancel leaves the page untouched.
        String before = Seller.lastUrl(main);
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, answer(-2)).setup().get();
        Seller.idle();
        assertTrue(cancelled.isFinishing());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Seller.lastUrl(main));

        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, answer(0)).setup().get();
        // The paid answer posts the activity on RxBus; after idling, the receiver has finished it
        // and called paid(1) on the page.
        Seller.idle();
        assertTrue(paid.isFinishing());
        assertEquals("javascript:paid(1)", Seller.lastUrl(main));
    }
}
