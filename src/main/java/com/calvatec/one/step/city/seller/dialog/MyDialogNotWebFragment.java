package com.calvatec.one.step.city.seller.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.calvatec.one.step.city.seller.R;
import com.calvatec.one.step.city.seller.Rx.RxBus;

/**
 * Says that the page can't be opened; its button posts this fragment on RxBus, on which
 * MainPresenter reloads the page, and closes it.
 */
public class MyDialogNotWebFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.web_error)
                .setPositiveButton(R.string.refresh, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RxBus.getInstance().post(MyDialogNotWebFragment.this);
                        dismiss();
                    }
                })
                .create();
    }
}
