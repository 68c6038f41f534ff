// Stands in for the BillingConnector of the google-play-billing wrapper library (not on Maven
// Central) that the legacy splash screen restores purchases with. Members called only: e/f the
// consumable and subscription ids, j/k auto-acknowledge/consume, d the listener, e() connect.
// Like the Play Billing stand-in it answers unpaid: connecting finds no purchases.
package ic;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class p_2 {
    public List<String> e = Collections.emptyList();
    public List<String> f = Collections.emptyList();
    public boolean j;
    public boolean k;
    public q d;
    private final Context context;
    private final String base64Key;

    public p_2(Context context, String base64Key) {
        this.context = context;
        this.base64Key = base64Key;
    }

    /** Connects; the purchases it reports for the subscriptions are none. */
    public p_2 e() {
        if (d != null) {
            d.c(jc.a_2.SUBS, Collections.<kc.d_2>emptyList());
        }
        return this;
    }
}
