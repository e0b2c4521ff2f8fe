/*
 * Exercises the app's push handling by sending JPush-style broadcasts, each carrying a title and a
 * JSON extra, then draining the main looper so the receiver has run before anything is asserted.
 * Login is simulated by writing an auth value into the uder.user preferences, and stored print
 * orders are counted straight from the printing_order_on table through DBDao's helper. The last
 * test drives MainActivity.getLogin against the local SellerServer that Seller starts, and follows
 * the test-print dialog into PrinterSettingActivity.
 */
package com.calvatec.one.step.city.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.calvatec.one.step.city.seller.baen.BaseResult;
import com.calvatec.one.step.city.seller.baen.OrderData;
import com.calvatec.one.step.city.seller.db.DBDao;
import com.calvatec.one.step.city.seller.lanya.PrinterSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String action, String title, String extra) {
        // Category and package both equal the app's package, so only the app's own receiver gets
        // the broadcast.
        app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("cn.jpush.android.TITLE", title).putExtra("cn.jpush.android.EXTRA", extra));
        // Robolectric delivers broadcasts on the main looper, so without this idle the receiver
        // would not yet have run when the caller asserts.
        Seller.idle();
    }

    private long stored() {
        // Each stored print push adds one row, so the count equals the number of accepted
        // print_ticket pushes.
        return DatabaseUtils.queryNumEntries(new DBDao(app).getHelper().getReadableDatabase(), "printing_order_on");
    }

    private void login(String auth) {
        // commit writes synchronously, so the auth is in place before the next push is handled.
        app.getSharedPreferences("uder.user", Context.MODE_PRIVATE).edit().putString("auth", auth).commit();
    }

    @Test
    public void aPrintTicketNotificationWhileLoggedInStoresTheOrder() {
        login("auth-shop-1");
        push("NOTIFICATION_RECEIVED", null, "{\"key\":\"print_ticket\",\"orderNo\":\"202612170001\"}");
        assertEquals(1, stored());
    }

    @Test
    public void aNotificationWithoutKeyOrWhileLoggedOutStoresNothing() {
        // Sent while logged out, so a print_ticket key alone is not enough to store the order.
        push("NOTIFICATION_RECEIVED", null, "{\"key\":\"print_ticket\",\"orderNo\":\"202612170001\"}");
        login("auth-shop-1");
        // Now logged in, but the extra has no key; with the earlier push this leaves 0 rows.
        push("NOTIFICATION_RECEIVED", null, "{\"orderNo\":\"202612170001\"}");
        assertEquals(0, stored());
    }

    @Test
    public void aMessageWithATitleAndAnOpenedNotificationOpenThePushedPage() {
        // An empty title starts no activity, even though the extra has a url.
        push("MESSAGE_RECEIVED", "", "{\"url\":\"https://app.example/SellerApp/a.html\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
        push("MESSAGE_RECEIVED", "新订单", "{\"url\":\"https://app.example/SellerApp/a.html\"}");
        Intent message = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), message.getComponent().getClassName());
        // Seller.start builds and sets up the activity from the pushed intent, so lastUrl shows
        // what it loaded on creation.
        assertEquals("https://app.example/SellerApp/a.html", Seller.lastUrl(Seller.start(message).get()));
        // An opened notification needs no title to open its url.
        push("NOTIFICATION_OPENED", null, "{\"url\":\"https://app.example/SellerApp/b.html\"}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("https://app.example/SellerApp/b.html", Seller.lastUrl(Seller.start(opened).get()));
    }

    @Test
    public void getLoginSetsTheAliasSavesTheUserAndOffersATestPrint() {
        MainActivity main = Seller.main();
        // An empty auth makes no server call that leads to a dialog, so none exists after idling.
        main.getLogin("");
        Seller.idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        main.getLogin("auth-shop-1");
        // The member lookup is answered over HTTP, so a single idle is not enough and the looper
        // is polled until the dialog shows.
        Seller.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Seller.idle();
        // 1001 is the id the server's data gives for auth-shop-1; getLogin saved it as userId.
        assertEquals("1001", main.getSharedPreferences("uder.user", Context.MODE_PRIVATE).getString("userId", null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("系统检测您还未测试过打印机，是否立刻测试?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Seller.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent test = shadowOf(main).getNextStartedActivity();
        assertEquals(PrinterSettingActivity.class.getName(), test.getComponent().getClassName());
        // The extra is a serialized BaseResult whose data is the sample order numbered "test".
        assertEquals("test", ((OrderData<?>) ((BaseResult<?>) test.getSerializableExtra("orderDataBaseResult")).getData()).getOrder_no());
    }
}
