/*
 * Checks how failed server calls surface. With the local SellerServer stopped, setPrinting must
 * only log an onFailure line under the JPush tag, with no toast and no started activity.
 * RxSubscriberCallBack must pass an HttpException's status code to onFailure, and code 0 for other
 * exceptions. The server restarts in finally, because it is shared by every test through Seller.
 */
package com.calvatec.one.step.city.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvatec.one.step.city.seller.Rx.RxApiCallback;
import com.calvatec.one.step.city.seller.Rx.RxSubscriberCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    @Test
    public void aServerThatIsDownIsOnlyLogged() throws IOException {
        MainActivity main = Seller.main();
        // stop(0) closes at once, so the next request fails with a connection error.
        Seller.SERVER.stop();
        try {
            main.setPrinting("{\"auth\":\"auth-shop-1\",\"order_no\":\"202612170001\"}");
            Seller.waitFor(() -> ShadowLog.getLogsForTag("JPush").stream().anyMatch(log -> log.msg.startsWith("onFailure")));
            Seller.idle();
            assertNull(ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            // Same port, because seller.api was set only once, in Seller's initializer.
            Seller.SERVER.start(Seller.PORT);
        }
    }

    @Test
    public void errorsReachOnFailureWithTheHttpCodeWhereThereIsOne() {
        List<String> failures = new ArrayList<>();
        RxSubscriberCallBack<String> subscriber = new RxSubscriberCallBack<>(new RxApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                failures.add("success " + s);
            }

            @Override
            public void onFailure(int code, String msg) {
                failures.add(code + " " + msg);
            }
        });
        subscriber.onError(new HttpException(Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), "down"))));
        subscriber.onError(new IOException("refused"));
        subscriber.onError(new IOException());
        // Response.error gives the message "Response.error()", hence "HTTP 500 Response.error()";
        // an IOException without a message reaches onFailure as null and prints "0 null".
        assertEquals(List.of("500 HTTP 500 Response.error()", "0 refused", "0 null"), failures);
    }
}
