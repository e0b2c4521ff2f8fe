/*
 * Stand-in for JPush's Android client (not served by the registries here; a push service's client
 * is not rebuilt). It keeps the alias and tags it is given and answers the callback with 0 on the
 * main thread, as the push service does when it accepts them. It receives no pushes: the
 * broadcasts that PushReceiver handles come from elsewhere (a test, or adb).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static boolean stopped;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void setAliasAndTags(Context context, final String alias, Set<String> tags, final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags == null ? Collections.<String>emptySet() : new HashSet<>(tags);
        final Set<String> accepted = JPushInterface.tags;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(0, alias, accepted);
                }
            }
        });
    }
}
