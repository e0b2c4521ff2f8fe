package com.calvatec.one.step.city.seller.App;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for the code that has none, and the WeChat app id of the
 * last WeChat payment for WXPayEntryActivity.
 */
public class App extends Application {
    public static String APP_ID = "";
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
