/*
 * LinearLayoutManager that turns off predictive item animations, so RecyclerView uses only simple
 * animations when the adapter data changes.
 */
package dorrilor.livelocations.streetview.livcams.other;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class LinearLayoutManagerWrapper extends LinearLayoutManager {
    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }
}
