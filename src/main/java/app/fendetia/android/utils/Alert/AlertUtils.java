/*
 * Static helpers that build and show framework AlertDialogs, with an OK button and optionally a
 * Cancel button, both labelled with the platform's own strings.
 */
package app.fendetia.android.utils.Alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertUtils {

    /**
     * Neither dialog is cancelable, so back or an outside tap cannot close it; the user must press
     * a button, and that button's listener runs.
     */
    public static void showAlert(Context context, String message, DialogInterface.OnClickListener positiveListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, positiveListener)
                .show();
    }

    /**
     * Cancel runs negativeListener; a null listener just dismisses the dialog.
     */
    public static void showConfirm(Context context, String title, String content,
                                   DialogInterface.OnClickListener positiveListener,
                                   DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, positiveListener)
                .setNegativeButton(android.R.string.cancel, negativeListener)
                .show();
    }
}
