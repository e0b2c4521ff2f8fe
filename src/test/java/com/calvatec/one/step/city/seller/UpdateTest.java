/*
 * Tests the update flow against the local server. A version name other than the app's own 1.0.1
 * makes MainActivity offer an update dialog at start. Its positive button starts DownLoadService
 * with the APK url. The service, run directly through Robolectric's controller, downloads the file
 * and launches an install intent whose content must equal the APK on disk. Other tests cover a
 * failed download, the "already current" toast from setTo_update, and the javascript: calls that
 * hand the SDK level and version name to the page.
 */
package com.calvatec.one.step.city.seller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.calvatec.one.step.city.seller.update.DownLoadService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void download(String url) {
        // Robolectric does not run started services, so the test builds and starts this one itself
        // with startId 1.
        Robolectric.buildService(DownLoadService.class, new Intent(app, DownLoadService.class).putExtra("url", url)).create().startCommand(0, 1);
    }

    @Test
    public void anotherVersionIsOfferedAndItsApkDownloadedAndHandedToTheInstaller() throws IOException {
        Seller.SERVER.data().getAsJsonObject("version").addProperty("name", "1.0.2");
        MainActivity main = Seller.main();
        Seller.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Reset at once, because the server data is shared and later tests expect the app's
        // version to be current.
        Seller.SERVER.data().getAsJsonObject("version").addProperty("name", "1.0.1");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("新版本：1.0.2", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Seller.idle();
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());

        download(service.getStringExtra("url"));
        Seller.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] saved;
        // The install intent carries a content uri, so it is read through the resolver as the
        // installer would read it.
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            saved = in.readAllBytes();
        }
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/seller-update.apk").toPath()), saved);
    }

    @Test
    public void aFailedDownloadSaysSoAndInstallsNothing() {
        // The server answers 404 for any /apk/ name other than the configured APK.
        download("http://127.0.0.1:" + Seller.PORT + "/apk/missing.apk");
        Seller.waitFor(() -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theCurrentVersionIsSaidOnlyWhenAskedAgain() {
        MainActivity main = Seller.main();
        main.setTo_update();
        Seller.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // Exactly one toast: the check at start-up said nothing when the version was current.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePageIsToldTheSdkAndTheVersionName() {
        MainActivity main = Seller.main();
        main.getVersionNumber("sdk");
        // The SDK level goes to the named page function through a javascript: load.
        assertEquals("javascript:sdk(" + Build.VERSION.SDK_INT + ")", Seller.lastUrl(main));
        main.getVersion_name("name");
        // The version name is passed as a quoted JavaScript string.
        assertEquals("javascript:name('1.0.1')", Seller.lastUrl(main));
    }
}
