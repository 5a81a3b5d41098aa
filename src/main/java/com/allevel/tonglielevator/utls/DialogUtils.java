/*
 * Keeps at most one non-cancelable progress dialog app-wide in a static field.
 */
package com.allevel.tonglielevator.utls;

import android.app.ProgressDialog;
import android.content.Context;

import com.allevel.tonglielevator.R;

public class DialogUtils {
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        // Closing any earlier dialog first keeps repeated show calls from stacking windows.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.waitting_update));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so the next show starts fresh.
        progressDialog = null;
    }
}
