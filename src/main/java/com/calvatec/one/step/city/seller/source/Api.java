/*
 * Retrofit builds one shared implementation on the first call to getInstance, with Gson turning
 * each reply into the baen types. Each call comes back as an rx Observable that sends its request
 * only when subscribed. Order payment sends multipart parts, and every other call sends form
 * fields from a map. The paths are joined to BASE_URL.
 */
package com.calvatec.one.step.city.seller.source;

import com.calvatec.one.step.city.seller.baen.BaseResult;
import com.calvatec.one.step.city.seller.baen.BaseRows;
import com.calvatec.one.step.city.seller.baen.MemberData;
import com.calvatec.one.step.city.seller.baen.OrderData;
import com.calvatec.one.step.city.seller.baen.OrderDetailsData;
import com.calvatec.one.step.city.seller.baen.PayData;
import com.calvatec.one.step.city.seller.baen.ShareData;
import com.calvatec.one.step.city.seller.baen.VersionData;
import com.calvatec.one.step.city.seller.baen.WXPayData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import rx.Observable;

/**
 * The seller server's calls. Its address is the setting "seller.api" (a system property), by
 * default the app's own host.
 */
public interface Api {
    /**
     * Read once, when the interface is first loaded, and Retrofit refuses a base address that does
     * not end with "/".
     */
    String BASE_URL = System.getProperty("seller.api", "https://app.example/");

    @Multipart
    @POST("api/order/pay")
    Observable<PayData<WXPayData>> getOrderPay(@PartMap Map<String, RequestBody> maps);

    @FormUrlEncoded
    @POST("api/version")
    Observable<VersionData> getVersion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/order/detail")
    Observable<BaseResult<OrderData<List<OrderDetailsData>>>> getOrderDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/member")
    Observable<MemberData> getMember(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/share")
    Observable<BaseRows<ShareData>> getShareId(@FieldMap Map<String, String> params);

    static Api getInstance() {
        return Holder.API;
    }

    /**
     * The JVM initializes this nested class only when getInstance first reads API, so the Retrofit
     * instance is built once and only then.
     */
    class Holder {
        static final Api API = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(Api.class);
    }
}
