/*
 * Runs setPhoto end to end. It opens the choice sheet, MainActivity starts the image picker for a
 * result, and the picker sends its own request to the system. The page gets back a base64 JPEG in
 * a javascript: call. Results are handed down the chain by hand, system to picker and then picker
 * to MainActivity. NATIVE graphics mode gives real drawing, compression and decoding, so pixel
 * colours can be checked.
 */
package com.calvatec.one.step.city.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lwkandroid.imagepicker.ImagePickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    private static void choose(String item) {
        // The sheet's items are the children of the first view inside the dialog's content; every
        // item whose text matches is clicked, and a missing item clicks nothing.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup items = (ViewGroup) sheet.getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(item)) {
                items.getChildAt(i).performClick();
            }
        }
        Seller.idle();
    }

    /** 400 x 200: blue at both ends, red in the middle square. */
    private static void picture(OutputStream out) throws IOException {
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.BLUE);
        // Red is drawn only inside the clip from x 100 to 300, leaving 100-px blue bands at each
        // end, so a centred 200x200 crop is all red.
        canvas.clipRect(100, 0, 300, 200);
        canvas.drawColor(Color.RED);
        // PNG is lossless and ignores the quality argument, so the colour edges stay sharp.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** The picker that MainActivity started, with its request to the system. */
    private static ImagePickerActivity picker(MainActivity main) {
        // peek leaves the start in the queue, so answer() can still take it with
        // getNextStartedActivityForResult.
        Intent picker = shadowOf(main).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ImagePickerActivity.class, picker).setup().get();
    }

    /** The system's answer to the picker; what the picker returns goes to MainActivity. */
    private static void answer(MainActivity main, ImagePickerActivity picker, Intent answer) {
        // Takes the picker's request to the system and feeds it the answer. The picker's result
        // code and data then go to MainActivity's own pending request.
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, answer);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static Bitmap sent(MainActivity main) {
        Seller.idle();
        String url = Seller.lastUrl(main);
        assertTrue(url, url.startsWith("javascript:photo('data:image/jpg;base64,"));
        // The payload runs from just after the comma to before the closing quote and parenthesis,
        // the last two characters.
        byte[] jpeg = Base64.decode(url.substring(url.indexOf(',') + 1, url.length() - 2), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void aPictureFromTheAlbumReachesThePageCroppedToTheMiddleSquare() throws IOException {
        MainActivity main = Seller.main();
        main.setPhoto("photo");
        choose("从相册选择");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        picture(new FileOutputStream(file));
        ImagePickerActivity picker = picker(main);
        assertEquals(Intent.ACTION_PICK, shadowOf(picker).peekNextStartedActivityForResult().intent.getAction());
        answer(main, picker, new Intent().setData(Uri.fromFile(file)));
        Bitmap sent = sent(main);
        assertEquals(200, sent.getWidth());
        assertEquals(200, sent.getHeight());
        // The corners, 2 px in, and the centre must all be red. A crop off-centre, or the full
        // picture squeezed to a square, would leave blue in the corners. The tolerances allow for
        // JPEG loss.
        for (int[] p : new int[][]{{2, 2}, {197, 2}, {100, 100}, {2, 197}, {197, 197}}) {
            int pixel = sent.getPixel(p[0], p[1]);
            assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.blue(pixel) < 60);
        }
    }

    @Test
    public void aPhotoFromTheCameraReachesThePage() throws IOException {
        MainActivity main = Seller.main();
        main.setPhoto("photo");
        choose("拍照");
        ImagePickerActivity picker = picker(main);
        Intent camera = shadowOf(picker).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The picture is written to the URI the camera intent names, and the answer carries no
        // data because the picker reads the image from there.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output));
        answer(main, picker, null);
        // A width of 200, the picture's height, means the same square crop as the album case.
        assertEquals(200, sent(main).getWidth());
    }

    @Test
    public void cancelSendsNothing() {
        MainActivity main = Seller.main();
        String before = Seller.lastUrl(main);
        main.setPhoto("photo");
        Dialog sheet = ShadowDialog.getLatestDialog();
        choose("取消");
        // Cancel dismisses the sheet without starting the picker or loading any URL.
        assertFalse(sheet.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(before, Seller.lastUrl(main));
    }
}
