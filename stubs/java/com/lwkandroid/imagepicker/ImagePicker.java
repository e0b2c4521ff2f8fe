/*
 * Stand-in for the image picker library com.lwkandroid.imagepicker (not served by the registries
 * here). start() opens ImagePickerActivity, which takes the picture through the system's camera or
 * gallery, crops it as asked and returns to the caller with the caller's result code and the extra
 * "ImageBeans".
 */
package com.lwkandroid.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;

public class ImagePicker {
    private final Builder options;

    private ImagePicker(Builder options) {
        this.options = options;
    }

    public void start(Activity activity, int requestCode, int resultCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.CAMERA, options.pickType == ImagePickType.ONLY_CAMERA);
        intent.putExtra(ImagePickerActivity.CROP, options.crop);
        intent.putExtra(ImagePickerActivity.RESULT_CODE, resultCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static class Builder {
        private ImagePickType pickType = ImagePickType.SINGLE;
        private int[] crop;

        public Builder pickType(ImagePickType pickType) {
            this.pickType = pickType;
            return this;
        }

        /** One picture is picked at a time here. */
        public Builder maxNum(int maxNum) {
            return this;
        }

        /** The system's gallery offers its own camera, if any. */
        public Builder needCamera(boolean needCamera) {
            return this;
        }

        /** Crops to the aspect ratio aspectX:aspectY, then scales to outputX x outputY pixels. */
        public Builder doCrop(int aspectX, int aspectY, int outputX, int outputY) {
            this.crop = new int[]{aspectX, aspectY, outputX, outputY};
            return this;
        }

        public Builder displayer(GlideImagePickerDisplayer displayer) {
            return this;
        }

        public ImagePicker build() {
            return new ImagePicker(this);
        }
    }
}
