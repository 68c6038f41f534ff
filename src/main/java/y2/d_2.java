package y2;

import android.content.Context;

/**
 * Alias of SupportSQLiteOpenHelper.Configuration: d is builder(context).
 */
public final class d_2 {
    public static c3.d_2 d(Context context) {
        return new c3.d_2(context);
    }
}
