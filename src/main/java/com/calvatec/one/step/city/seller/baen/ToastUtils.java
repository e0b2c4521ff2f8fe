package com.calvatec.one.step.city.seller.baen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.calvatec.one.step.city.seller.App.App;

/**
 * Toasts on the app's context: showToast shows a new one each time, showSingleToast reuses one
 * toast, so that a message replaces the one before it.
 */
public class ToastUtils {
    @SuppressLint("StaticFieldLeak")
    private static Toast singleToast;
    private Context context;

    public ToastUtils(Context context) {
        this.context = context;
    }

    public static void showToast(String text) {
        Toast.makeText(App.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showSingleToast(String text) {
        if (singleToast != null) {
            singleToast.cancel();
        }
        singleToast = Toast.makeText(App.getAppContext(), text, Toast.LENGTH_SHORT);
        singleToast.show();
    }
}
