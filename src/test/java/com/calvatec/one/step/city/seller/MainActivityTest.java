/*
 * Checks MainActivity's WebView page and the bridge methods the page calls. It covers the page URL
 * and bridge setup, which links stay inside the WebView, the error overlay, the back key, dialing
 * and location. Reloads and dialogs are covered too, including calls made from a thread other than
 * the main one. Each test builds its own activity through Seller and reads the result from
 * Robolectric shadows: the last loaded URL, toasts, started intents and reload or goBack counts.
 */
package com.calvatec.one.step.city.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.calvatec.one.step.city.seller.dialog.MyDialogNotWebFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import android.webkit.WebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void loadsTheSellerPageWithTheBridge() {
        MainActivity activity = Seller.main();
        ShadowWebView web = Seller.web(activity);
        assertEquals("https://app.example/SellerApp/index.html", web.getLastLoadedUrl());
        assertTrue((Seller.system(activity)).getSettings().getJavaScriptEnabled());
        // The object registered as "android" is the activity itself, so page JavaScript reaches
        // its public bridge methods.
        assertSame(activity, web.getJavascriptInterface("android"));
        // Setup asks for at least one runtime permission.
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length > 0);
    }

    @Test
    public void linksOfTheSellerSiteStayInsideOthersOpenOutside() {
        MainActivity activity = Seller.main();
        ShadowWebView web = Seller.web(activity);
        WebView system = Seller.system(activity);
        // A URL under the seller page's base address is loaded in place, and no activity starts.
        web.getWebViewClient().shouldOverrideUrlLoading(system, "https://app.example/SellerApp/list.html");
        assertEquals("https://app.example/SellerApp/list.html", web.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Same host but another scheme, port and path counts as outside and goes to an ACTION_VIEW
        // intent instead.
        web.getWebViewClient().shouldOverrideUrlLoading(system, "http://app.example:8080/x.html");
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://app.example:8080/x.html", outside.getDataString());
    }

    @Test
    public void aPageThatCantOpenShowsTheErrorOverlayWhoseButtonReloads() {
        MainActivity activity = Seller.main();
        ShadowWebView web = Seller.web(activity);
        WebView system = Seller.system(activity);
        // The overlay follows the page title: this title shows it, and an ordinary title later
        // hides it again.
        web.getWebChromeClient().onReceivedTitle(system, "网页无法打开");
        View error = activity.findViewById(R.id.lyError);
        assertEquals(View.VISIBLE, error.getVisibility());
        int reloads = web.getReloadInvocations();
        // The overlay's refresh button reloads exactly once.
        activity.findViewById(R.id.btnRefresh).performClick();
        assertEquals(reloads + 1, web.getReloadInvocations());
        web.getWebChromeClient().onReceivedTitle(system, "商家中心");
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void backKeyAsksTwiceThenFinishesOrGoesBackInThePage() {
        MainActivity activity = Seller.main();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only toasts; a second back right after finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());

        MainActivity other = Seller.main();
        // sendClose("1") switches back to in-page navigation: with history available, back calls
        // goBack instead of the two-press exit.
        other.sendClose("1");
        Seller.web(other).setCanGoBack(true);
        other.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, Seller.web(other).getGoBackInvocations());
        assertFalse(other.isFinishing());
    }

    @Test
    public void setTelephoneDials() {
        MainActivity activity = Seller.main();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        activity.setTelephone("10086");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());
    }

    @Test
    public void longitudeAndLatitudeGivesTheLastKnownLocation() {
        // Permission, an enabled network provider and its last known fix are all set before the
        // activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(30.5);
        location.setLongitude(114.25);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        MainActivity activity = Seller.main();
        activity.LongitudeAndLatitude("where");
        // The fix comes back as a javascript: call to the named function, with the numbers as
        // strings: 30.5 and 114.25 become "30.5" and "114.25".
        assertEquals("javascript:where({\"lat\":\"30.5\",\"lng\":\"114.25\"})", Seller.lastUrl(activity));
    }

    @Test
    public void onTheBridgesThreadNoFixGivesNoCallbackAndTheViewsChangeOnTheUiThread() throws Exception {
        MainActivity activity = Seller.main();
        // Bridge calls arrive off the main thread, so each call runs on this executor and get()
        // waits for it to return.
        ExecutorService bridge = Executors.newSingleThreadExecutor();
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        String loaded = Seller.lastUrl(activity);
        bridge.submit(() -> activity.LongitudeAndLatitude("where")).get(); // no location permission
        // Idling after the call catches anything it posted to the UI thread; the URL is unchanged,
        // so no callback was sent.
        Seller.idle();
        assertEquals(loaded, Seller.lastUrl(activity));

        // With both the network and GPS providers off, the call toasts instead of answering.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        bridge.submit(() -> activity.LongitudeAndLatitude("where")).get();
        Seller.idle();
        assertEquals("不存在位置提供器的情况", ShadowToast.getTextOfLatestToast());

        int reloads = Seller.web(activity).getReloadInvocations();
        bridge.submit(activity::setRefresh).get();
        // Right after the call returns no reload has happened; it runs once the main looper idles,
        // so the WebView is touched on the UI thread.
        assertEquals(reloads, Seller.web(activity).getReloadInvocations());
        Seller.idle();
        assertEquals(reloads + 1, Seller.web(activity).getReloadInvocations());

        // setPhoto likewise posts its dialog to the UI thread.
        bridge.submit(() -> activity.setPhoto("photo")).get();
        Seller.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void setRefreshAndTheNotWebDialogReloadThePage() {
        MainActivity activity = Seller.main();
        ShadowWebView web = Seller.web(activity);
        int reloads = web.getReloadInvocations();
        activity.setRefresh();
        assertEquals(reloads + 1, web.getReloadInvocations());
        new MyDialogNotWebFragment().show(activity.getSupportFragmentManager(), "notWeb");
        // The idle lets the fragment transaction commit so the dialog exists before its positive
        // button is clicked.
        Seller.idle();
        android.support.v7.app.AlertDialog shown = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        shown.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Seller.idle();
        // The button adds the second reload and dismisses the dialog.
        assertEquals(reloads + 2, web.getReloadInvocations());
        assertFalse(shown.isShowing());
    }
}
