/*
 * Shared setup for the Robolectric tests. A static initializer starts one SellerServer on a free
 * loopback port, points the seller.api system property at it and routes RxJava's computation
 * scheduler to CLOCK, so this class must be loaded before the app reads either. start and main
 * build MainActivity from an intent and drop the permission request it launches. waitFor
 * alternates main-looper idling with short sleeps, so that answers arriving on other threads get
 * handled. printer wires a bonded Bluetooth device whose socket output is copied into a buffer,
 * and text and lastUrl read back what was printed or loaded.
 */
package com.calvatec.one.step.city.seller;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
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
            // The relative path resolves against the working directory, so the tests must run from
            // the project root.
            SERVER = new SellerServer(new File("stubs/server/seller-data.json"));
            // Port 0 takes any free port; PORT keeps it so that a stopped server can be restarted
            // on the same address that seller.api names.
            PORT = SERVER.start(0);
        } catch (IOException e) {
            // A static initializer cannot throw IOException, so a failed start fails class
            // initialization and every test that touches Seller.
            throw new IllegalStateException(e);
        }
        System.setProperty("seller.api", "http://127.0.0.1:" + PORT + "/");
        // Every computation-scheduler use gets CLOCK, so timed work fires only when a test
        // advances it.
        RxJavaHooks.setOnComputationScheduler(scheduler -> CLOCK);
    }

    static ActivityController<MainActivity> start(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        // setup has run create, start and resume; removing the permission request leaves the queue
        // holding only activities that tests cause.
        shadowOf(controller.get()).getNextStartedActivity(); // the permission request
        return controller;
    }

    static MainActivity main() {
        return start(new Intent()).get();
    }

    /** Runs the main looper until the condition holds, while server calls answer. */
    static void waitFor(BooleanSupplier condition) {
        // A ten-second wall-clock budget; a condition still false after that fails the test.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                // The sleep lets server and network threads post their results before the next
                // idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A paired printer, Bluetooth on; what is written to its socket collects in the stream returned. */
    static ByteArrayOutputStream printer(String address) throws IOException {
        // Granted so that the app's permission checks pass on API levels that require
        // BLUETOOTH_CONNECT.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(adapter).setBondedDevices(Set.of(device));
        // socket returns the same shadow socket the app will connect to, so its output sink sees
        // the app's writes.
        InputStream sink = shadowOf(socket(device)).getOutputStreamSink();
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Copies until read ends or throws; the daemon flag keeps this thread from holding the JVM
        // open, and ByteArrayOutputStream's synchronized methods let tests read while it writes.
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                for (int n; (n = sink.read(buffer)) > 0; ) {
                    written.write(buffer, 0, n);
                }
            } catch (IOException ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        return written;
    }

    /** The socket that Robolectric gives for every connection. */
    static BluetoothSocket socket(BluetoothDevice device) throws IOException {
        return device.createRfcommSocketToServiceRecord(UUID.randomUUID());
    }

    static String text(ByteArrayOutputStream written) {
        // Bytes written in another encoding would decode garbled here.
        return new String(written.toByteArray(), Charset.forName("GBK"));
    }

    static void idle() {
        // Runs every task already due on the main looper, including ones that earlier tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system WebView under the X5 one. */
    static android.webkit.WebView system(MainActivity activity) {
        // The cast succeeds only if the X5 view's getView returns a system WebView; otherwise it
        // throws ClassCastException.
        return (android.webkit.WebView) ((WebView) activity.findViewById(R.id.web)).getView();
    }

    static ShadowWebView web(MainActivity activity) {
        return shadowOf(system(activity));
    }

    static String lastUrl(MainActivity activity) {
        // javascript: urls count as loads too, which UpdateTest relies on.
        return web(activity).getLastLoadedUrl();
    }
}
