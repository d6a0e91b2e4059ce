package com.taltator.flitrack.vts.widgets;

import android.app.ProgressDialog;
import android.content.Context;

import com.taltator.flitrack.vts.R;

/**
 * This is the custom Progress Dialog
 */

/**
 * This class implement the basic ProgressDialog
 * so, here by default we have set default message and the cancelable boolean,
 * so by accessing this class we directly can show the progress dialog
 */
public class MyProgressDialog extends ProgressDialog {
    /**
     * Cannot be cancelled, so the caller must dismiss it.
     */
    public MyProgressDialog(Context context) {
        super(context);
        setCancelable(false);
        setMessage(context.getString(R.string.please_wait));
    }

    public MyProgressDialog(Context context, String msg) {
        super(context);
        setCancelable(false);
        setMessage(msg);
    }
}
