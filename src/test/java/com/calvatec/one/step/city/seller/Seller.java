package com.calvatec.one.step.city.seller;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import sellerserver.SellerServer;

/** Test helpers: the seller server stand-in, MainActivity as the splash starts it, waiting. */
final class Seller {
    static final SellerServer SERVER;
    static final int PORT;
    /** Drives the auto-printing timer. */
    static final TestScheduler CLOCK = new TestScheduler();

    static {
        try {
            SERVER = new SellerServer(new File("stubs/server/seller-data.json"));
            PORT = SERVER.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("seller.api", "http://127.0.0.1:" + PORT + "/");
        RxJavaHooks.setOnComputationScheduler(scheduler -> CLOCK);
    }

    static ActivityController<MainActivity> start(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        shadowOf(controller.get()).getNextStartedActivity(); // the permission request
        return controller;
    }

    static MainActivity main() {
        return start(new Intent()).get();
    }

    /** Runs the main looper until the condition holds, while server calls answer. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system WebView under the X5 one. */
    static android.webkit.WebView system(MainActivity activity) {
        return (android.webkit.WebView) ((WebView) activity.findViewById(R.id.web)).getView();
    }

    static ShadowWebView web(MainActivity activity) {
        return shadowOf(system(activity));
    }

    static String lastUrl(MainActivity activity) {
        return web(activity).getLastLoadedUrl();
    }
}
