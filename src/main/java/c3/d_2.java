package c3;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Alias of SupportSQLiteOpenHelper.Configuration.Builder: b is the name, c the callback, a()
 * builds.
 */
public final class d_2 {
    private final Context context;
    public String b;
    public SupportSQLiteOpenHelper.Callback c;

    public d_2(Context context) {
        this.context = context;
    }

    public SupportSQLiteOpenHelper.Configuration a() {
        return SupportSQLiteOpenHelper.Configuration.builder(context).name(b).callback(c).build();
    }
}
