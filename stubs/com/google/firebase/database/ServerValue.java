// Stand-in for Firebase Realtime Database: ServerValue. increment(delta) is a placeholder that the
// write adds to the stored number at once (a missing value counts as 0).
package com.google.firebase.database;

import java.util.Collections;

public class ServerValue {

    public static final Object increment(long delta) {
        return Collections.singletonMap(".sv", Collections.singletonMap("increment", delta));
    }
}
