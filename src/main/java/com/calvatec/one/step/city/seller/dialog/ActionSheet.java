/*
 * Builds the sheet entirely in code, with no layout file: a white vertical column of three text
 * rows, shown at once and returned so that the caller can close it. Each pass of the loop captures
 * its own index, so each row's listener reports its own position.
 */
package com.calvatec.one.step.city.seller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet at the bottom of the screen: 拍照 (index 0), 从相册选择 (index 1) and 取消. A choice
 * calls onClick with its index; 取消 or Back calls the cancel listener.
 */
public class ActionSheet {
    public interface OnActionSheetSelected {
        void onClick(int index);
    }

    public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener cancelListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        String[] items = {"拍照", "从相册选择", "取消"};
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            // Index 2 is 取消, the only row drawn in gray.
            item.setTextColor(i == 2 ? Color.GRAY : Color.BLACK);
            item.setTextSize(18);
            item.setGravity(Gravity.CENTER);
            // Padding is in pixels, not dp, so a row's height varies with the screen's density.
            item.setPadding(0, 36, 0, 36);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 取消 goes through cancel, not dismiss, so the cancel listener passed in runs,
                    // just as it does for Back. The other rows call back first and then dismiss,
                    // which does not call that listener.
                    if (index == 2) {
                        dialog.cancel();
                    } else {
                        actionSheetSelected.onClick(index);
                        dialog.dismiss();
                    }
                }
            });
            layout.addView(item);
        }
        dialog.setContentView(layout);
        dialog.setOnCancelListener(cancelListener);
        // When the window is null, the sheet keeps the dialog's default place and size.
        Window window = dialog.getWindow();
        if (window != null) {
            // Pinned to the bottom at full width, with its height that of the three rows.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }
}
