/*
 * Shows Snackbars, including one with a Retry action, and a two-button AlertDialog, and forwards
 * taps to the nested callback interfaces. Every callback may be null, in which case a tap does
 * nothing else.
 */
package com.galvino.livecams.mylivecamerastst.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class ToastUtils {
    /**
     * Aliases of the Snackbar duration constants, for use as the time argument of the show
     * methods.
     */
    public  static int lengthShort = Snackbar.LENGTH_SHORT;
    public  static int lengthLong = Snackbar.LENGTH_LONG;
    public  static int lengthIndifinite = Snackbar.LENGTH_INDEFINITE;

    public static void showDefaultSnackBar(View layout, String msg,int time) {
        Snackbar.make(layout,msg,time).show();
    }

    /**
     * The lengthShort parameter hides the static field of the same name, so the duration used is
     * whatever the caller passes.
     */
    public static void showSnackBarForServerError(View layout, String msg, int lengthShort, final RetryCallBack retryCallBack) {

        Snackbar snackbar=Snackbar.make(layout,msg,lengthShort).setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(retryCallBack!=null)
                {
                    retryCallBack.retry();
                }

            }
        });
        snackbar.show();
    }

    /**
     * Instance method: the negative button uses label s and reports onCancelClick, and the
     * positive button uses ok and reports onOkClick. The dialog is created and shown at once.
     */
    public void showAlertDialogueWithButtons(Activity act, String msg, String s, String ok, final AlertDialogueCallBack alertDialogueCallBack) {
        AlertDialog.Builder builder=new AlertDialog.Builder(act);
        builder.setMessage(msg);
        builder.setNegativeButton(s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(alertDialogueCallBack!=null)
                {
                    alertDialogueCallBack.onCancelClick();
                }


            }
        });
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                if(alertDialogueCallBack!=null)
                {
                    alertDialogueCallBack.onOkClick();
                }


            }
        });

       AlertDialog alertDialog= builder.create();
       alertDialog.show();
    }

    public interface RetryCallBack
    {
        public void retry();
    }

    public interface AlertDialogueCallBack
    {
        public void onOkClick();
        public void onCancelClick();
    }
}
