// Stands in for Firebase Remote Config's realtime HTTP client, a library-internal class the
// shrinker merged into app.translation.TranslationDao's unused constructor. There is no realtime
// config server here, so e(delay), which would open the stream, starts nothing.
package kb;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class n_2 {
    public n_2(q8.h_2 app, oa.d_2 installations, i_2 fetchHandler, d_2 cacheClient, Context context, Set listeners, l_2 metadataClient, ScheduledExecutorService executor) {
    }

    public final void e(long delayMillis) {
    }
}
