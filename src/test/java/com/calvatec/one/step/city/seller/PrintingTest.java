package com.calvatec.one.step.city.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.ListView;

import com.calvatec.one.step.city.seller.Rx.RxBus;
import com.calvatec.one.step.city.seller.baen.BaseResult;
import com.calvatec.one.step.city.seller.baen.OrderData;
import com.calvatec.one.step.city.seller.baen.OrderDetailsData;
import com.calvatec.one.step.city.seller.db.AppPreference;
import com.calvatec.one.step.city.seller.db.DBDao;
import com.calvatec.one.step.city.seller.lanya.PrintUtil;
import com.calvatec.one.step.city.seller.lanya.PrinterSettingActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class PrintingTest {
    private static final String PRINTER = "00:11:22:33:44:55";

    private static void login(String auth) {
        RuntimeEnvironment.getApplication().getSharedPreferences("uder.user", Context.MODE_PRIVATE).edit().putString("auth", auth).commit();
    }

    private static long waiting(DBDao dao) {
        return DatabaseUtils.queryNumEntries(dao.getHelper().getReadableDatabase(), "printing_order_on");
    }

    @Test
    public void setPrintingOpensTheSettingScreenWhereTheTappedPrinterIsKeptAndPrints() throws IOException {
        ByteArrayOutputStream ticket = Seller.printer(PRINTER);
        MainActivity main = Seller.main();
        main.setPrinting("{\"auth\":\"auth-shop-1\",\"order_no\":\"202612170001\"}");
        Seller.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PrinterSettingActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<PrinterSettingActivity> screen = Robolectric.buildActivity(PrinterSettingActivity.class, intent).setup();
        ListView list = screen.get().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        Seller.waitFor(() -> Seller.text(ticket).contains("少放辣"));
        assertEquals(PRINTER, AppPreference.getString("device"));
        assertTrue(Seller.text(ticket).contains("订单号：202612170001"));
        assertTrue(Seller.text(ticket).contains("宫保鸡丁  x1  22.00"));
        assertEquals("打印成功", ShadowToast.getTextOfLatestToast());

        List<Boolean> posted = new ArrayList<>();
        Subscription subscription = RxBus.getInstance().toObservable(Boolean.class).subscribe(posted::add);
        screen.pause().stop().destroy();
        subscription.unsubscribe();
        assertEquals(List.of(true), posted);
    }

    @Test
    public void anUnknownOrderShowsTheServersMessage() {
        MainActivity main = Seller.main();
        main.setPrinting("{\"auth\":\"auth-shop-1\",\"order_no\":\"nope\"}");
        Seller.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theSettingScreenSaysWhenNoDeviceIsPaired() {
        PrinterSettingActivity screen = Robolectric.buildActivity(PrinterSettingActivity.class).setup().get();
        assertTrue(screen.findViewById(R.id.empty).isShown());
    }

    @Test
    public void aStoredOrderIsPrintedOnTheSavedPrinterAtTheNextTick() throws IOException {
        ByteArrayOutputStream ticket = Seller.printer(PRINTER);
        AppPreference.putString("device", PRINTER);
        login("auth-shop-2");
        MainActivity main = Seller.main();
        DBDao dao = new DBDao(main);
        dao.add("202612170002");
        Seller.CLOCK.advanceTimeBy(5, TimeUnit.SECONDS);
        Seller.waitFor(() -> Seller.text(ticket).contains("全麦吐司"));
        assertTrue(Seller.text(ticket).contains("订单号：202612170002"));
        assertEquals(0, waiting(dao));
    }

    @Test
    public void printingGoesOnAfterATickWhileLoggedOutAndAfterAFailedOrderCall() throws IOException, InterruptedException {
        ByteArrayOutputStream ticket = Seller.printer(PRINTER);
        AppPreference.putString("device", PRINTER);
        login("");
        MainActivity main = Seller.main();
        DBDao dao = new DBDao(main);
        dao.add("202612170002");
        Seller.CLOCK.advanceTimeBy(5, TimeUnit.SECONDS);
        Seller.idle();
        login("auth-shop-2");
        Seller.SERVER.stop(); // offline
        try {
            Seller.CLOCK.advanceTimeBy(5, TimeUnit.SECONDS);
            Seller.idle();
            Thread.sleep(1000);
            Seller.idle();
        } finally {
            Seller.SERVER.start(Seller.PORT);
        }
        Seller.waitFor(() -> {
            Seller.CLOCK.advanceTimeBy(5, TimeUnit.SECONDS);
            return Seller.text(ticket).contains("全麦吐司");
        });
        assertEquals(0, waiting(dao));
    }

    @Test
    public void anExpiredLoginSignsOutOfThePage() {
        login("auth-expired");
        MainActivity main = Seller.main();
        new DBDao(main).add("202612170001");
        Seller.CLOCK.advanceTimeBy(5, TimeUnit.SECONDS);
        Seller.waitFor(() -> "javascript:signOut()".equals(Seller.lastUrl(main)));
        assertEquals("", main.getSharedPreferences("uder.user", Context.MODE_PRIVATE).getString("auth", null));
    }

    @Test
    public void aFailedConnectionAsksToChooseAgainWithTheTestOrder() throws IOException {
        Seller.printer(PRINTER);
        Seller.socket(ShadowBluetoothDevice.newInstance(PRINTER)).close(); // the printer can't be reached
        AppPreference.putString("device", PRINTER);
        login("auth-shop-1");
        MainActivity main = Seller.main();
        new DBDao(main).add("202612170001");
        Seller.CLOCK.advanceTimeBy(5, TimeUnit.SECONDS);
        Seller.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("自动打印失败，请检查打印机", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Seller.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        BaseResult<?> order = (BaseResult<?>) shadowOf(main).getNextStartedActivity().getSerializableExtra("orderDataBaseResult");
        assertEquals("test", ((OrderData<?>) order.getData()).getOrder_no());
    }

    @Test
    public void theTicketListsTheOrderItsItemsAmountsAndCustomer() throws IOException {
        ByteArrayOutputStream written = Seller.printer(PRINTER);
        String answer = "{\"status\":0,\"data\":" + Seller.SERVER.data().getAsJsonArray("orders").get(0) + "}";
        BaseResult<OrderData<List<OrderDetailsData>>> order = new Gson().fromJson(answer,
                new TypeToken<BaseResult<OrderData<List<OrderDetailsData>>>>() { }.getType());
        BluetoothSocket socket = Seller.socket(ShadowBluetoothDevice.newInstance(PRINTER));
        assertTrue(PrintUtil.printTest(socket, order));
        Seller.waitFor(() -> Seller.text(written).contains("备注：少放辣"));
        String ticket = Seller.text(written);
        assertTrue(ticket.startsWith("\u001b@"));
        String[] lines = ticket.replaceAll("[\u001b\u001d][a-zA-Z!@][\u0000-\u0011]?", "").split("\n");
        assertEquals(List.of("订单号：202612170001", "下单时间：2026-12-17 11:20:05", "--------------------------------",
                "宫保鸡丁  x1  22.00", "米饭  x2  4.00", "酸梅汤  x2  10.00", "--------------------------------",
                "商品金额：36.00", "配送费：5.00", "优惠：3.00", "实付：38.00", "--------------------------------",
                "客户：王小明  13800000001", "地址：城东路8号3单元502", "备注：少放辣"), List.of(lines).subList(0, 15));
        assertFalse(PrintUtil.printTest(socket, new BaseResult<>()));
    }
}
