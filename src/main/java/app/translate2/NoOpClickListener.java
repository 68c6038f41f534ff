/*
 * Click listener whose handler only reads MainActivity.isForeground and discards it, so a click
 * has no visible effect.
 */
package app.translate2;

import android.view.View;

import dorrilor.livelocations.streetview.livcams.view.activity.MainActivity;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        boolean z = MainActivity.isForeground;
    }
}
