package com.calvatec.one.step.city.seller.baen;

import android.util.Log;

/**
 * Logs a message longer than logcat takes in one line, in pieces.
 */
public class LongLogUtils {
    private static final int PIECE = 3000;

    public static void e(String tag, String msg) {
        String text = String.valueOf(msg);
        for (int i = 0; i < text.length(); i += PIECE) {
            Log.e(tag, text.substring(i, Math.min(text.length(), i + PIECE)));
        }
    }
}
