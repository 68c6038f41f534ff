package y2;

import androidx.room.RoomOpenHelper;

/**
 * Alias of androidx.room.RoomOpenHelper under the name the database code uses.
 */
public class f0_2 extends RoomOpenHelper {
    public f0_2(e_2 config, RoomOpenHelper.Delegate delegate, String identityHash, String legacyHash) {
        super(config.config, delegate, identityHash, legacyHash);
    }
}
