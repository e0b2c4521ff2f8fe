/*
 * Starts the app the way a launcher would. It resolves the launcher activity from the manifest,
 * builds the splash with that intent and polls until the splash starts its next screen. It then
 * builds MainActivity from that intent. Both screens' view trees are printed, then the WebView's
 * last URL, JavaScript setting and the class behind the "android" bridge.
 */
package com.calvatec.one.step.city.seller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app under Robolectric as Android's launcher would, runs it past the splash and
 * prints what each screen shows. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; if no launcher activity is declared this throws
        // IndexOutOfBoundsException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Intent intent = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity splash = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        show(splash);
        Intent next = null;
        // At most 100 polls of 100 ms, 10 s of looper time; if nothing starts, next stays null and
        // the println below throws NullPointerException.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the X5 init answers from its own thread
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("splash finished: " + splash.isFinishing() + ", next: " + next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Lets work posted during setup run before the views are printed.
        ShadowLooper.idleMainLooper();
        show(main);
        WebView web = main.findViewById(R.id.web);
        // The X5 WebView wraps a system WebView here, and that view's shadow records the loaded
        // URL and the registered interfaces.
        ShadowWebView system = shadowOf((android.webkit.WebView) web.getView());
        System.out.println("WebView loaded: " + system.getLastLoadedUrl()
                + ", JavaScript on: " + web.getSettings().getJavaScriptEnabled()
                + ", bridge android: " + system.getJavascriptInterface("android").getClass().getSimpleName());
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews also print their text in quotes; other views print just the class name.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level adds two spaces: the decor view prints at two, its children at four,
                // theirs at six.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
