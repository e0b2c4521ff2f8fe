/*
 * Stand-in for the image picker library com.lwkandroid.imagepicker (not served by the registries
 * here): asks the system's camera (EXTRA_OUTPUT, through the app's FileProvider) or gallery for a
 * picture, crops it, saves it as a JPEG file and returns it as "ImageBeans". A cancelled pick
 * returns RESULT_CANCELED.
 */
package com.lwkandroid.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.lwkandroid.imagepicker.data.ImageBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImagePickerActivity extends Activity {
    static final String CAMERA = "camera";
    static final String CROP = "crop";
    static final String RESULT_CODE = "resultCode";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick;
        if (getIntent().getBooleanExtra(CAMERA, false)) {
            File photo = photoFile();
            Uri output = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo)
                    : Uri.fromFile(photo);
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            pick.putExtra(MediaStore.EXTRA_OUTPUT, output);
            pick.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.setType("image/*");
        }
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean camera = getIntent().getBooleanExtra(CAMERA, false);
        Bitmap picture = null;
        if (resultCode == RESULT_OK) {
            try {
                InputStream in = camera ? new FileInputStream(photoFile())
                        : getContentResolver().openInputStream(data.getData());
                picture = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException | RuntimeException e) {
                picture = null;
            }
        }
        if (picture == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            File file = new File(getFilesDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            crop(picture, getIntent().getIntArrayExtra(CROP)).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            ArrayList<ImageBean> beans = new ArrayList<>();
            beans.add(new ImageBean(file.getAbsolutePath()));
            setResult(getIntent().getIntExtra(RESULT_CODE, RESULT_OK), new Intent().putParcelableArrayListExtra("ImageBeans", beans));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private File photoFile() {
        return new File(getFilesDir(), "camera.jpg");
    }

    /** The centre of the picture in the aspect ratio crop[0]:crop[1], scaled to crop[2] x crop[3]. */
    static Bitmap crop(Bitmap picture, int[] crop) {
        if (crop == null) {
            return picture;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        if ((long) width * crop[1] > (long) height * crop[0]) {
            width = height * crop[0] / crop[1];
        } else {
            height = width * crop[1] / crop[0];
        }
        Bitmap centre = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
        return Bitmap.createScaledBitmap(centre, crop[2], crop[3], true);
    }
}
