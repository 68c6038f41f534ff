// Stand-in for Firebase Authentication (not on Maven Central here): anonymous sign-in only, done
// locally; the signed-in user is kept for the life of the process.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) { this.uid = uid; }

    public String getUid() { return uid; }
}
