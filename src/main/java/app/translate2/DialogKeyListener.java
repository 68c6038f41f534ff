/*
 * Key listener for dialogs that consumes the back key and dismisses the dialog itself; type only
 * decides how a failing dismiss is reported. Type 0 logs the exception under "MonetizationPlanTag"
 * and prints the stack trace, while any other type only prints it.
 */
package app.translate2;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int type;

    public DialogKeyListener(int type) {
        this.type = type;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        int i = this.type;
        boolean z = MainActivity.isForeground;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (i) {
                case 0:
                    try {
                        // A failing dismiss is caught, so the back key is still reported as
                        // handled and no exception leaves onKey.
                        dialog.dismiss();
                    } catch (Exception e) {
                        StringBuilder sb = new StringBuilder("showExitNative: e:");
                        sb.append(e);
                        Log.e("MonetizationPlanTag", sb.toString());
                        e.printStackTrace();
                    }
                    return true;
                default:
                    // Every type other than 0 takes this branch, with the same dismiss but no log
                    // entry.
                    try {
                        dialog.dismiss();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    return true;
            }

        }
        // Returns false for every other key, so the dialog's default key handling
        // still runs.
        return false;
    }
}
