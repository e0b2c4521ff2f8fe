/*
 * Checks the splash screen AppActivity under Robolectric. Back cancels the pending start of
 * MainActivity. With the X5 core not ready, the splash waits for its init and posts true on RxBus.
 * With the core ready or no network, it opens MainActivity after exactly 3 s. Time is moved by
 * idling the main looper, so each test decides how far the splash's timers run.
 */
package com.calvatec.one.step.city.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.calvatec.one.step.city.seller.Rx.RxBus;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import rx.Subscription;

/** Runs the splash with the X5 core not yet ready first: the X5 SDK keeps that state in statics. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppActivityTest {

    @Test
    public void backOnTheSplashCancelsTheSkip() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network sends the splash straight to its 3 s timer, as the last test
        // shows, so back has a pending start to cancel.
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivityController<AppActivity> splash = Robolectric.buildActivity(AppActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // 3000 ms covers the whole delay, so no started activity means the back press dropped the
        // start.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void splashWaitsForTheX5InitThenFor3sOnceTheCoreIsReady() {
        List<Boolean> posted = new ArrayList<>();
        // Subscribes before the splash is built so the single true it posts when handing over is
        // not missed.
        Subscription subscription = RxBus.getInstance().toObservable(Boolean.class).subscribe(posted::add);
        AppActivity splash = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Each poll runs 100 ms of main-looper time so results the X5 init posts back from its
        // thread can be handled.
        Seller.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return splash.isFinishing();
        });
        subscription.unsubscribe();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of(true), posted);

        // Building an X5 WebView readies the core, so the next splash takes the plain 3 s path.
        new WebView(RuntimeEnvironment.getApplication());
        AppActivity again = Robolectric.buildActivity(AppActivity.class).setup().get();
        // 2900 ms then 100 ms brackets the delay: nothing has started at 2.9 s, and MainActivity
        // has at 3 s.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(again).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkShowsTheToastAndStillOpensMainActivityAfter3s() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        AppActivity splash = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Read right after setup, so the toast is shown while the splash is created, not when the
        // timer fires.
        assertEquals("请联网进行初始化", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
