package com.syvezo.gianongsan.custom.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Error messages shown to the user in a dialog.
 */
public class AlertMessage {

    /**
     * Shows the message with one close button. The context must be an activity; nothing is shown
     * when that activity is already finishing, as it may be when a late task reports its error.
     */
    public static void showError(Context context, int messageResId) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(messageResId)
                .setPositiveButton("Đóng", null)
                .show();
    }
}
