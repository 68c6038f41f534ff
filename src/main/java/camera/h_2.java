package camera;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Alias of androidx.room.util.CursorUtil: v is getColumnIndexOrThrow.
 */
public final class h_2 {
    public static int v(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
