// Stand-in for Firebase Authentication (not on Maven Central here): anonymous sign-in only, done
// locally; the signed-in user is kept for the life of the process.
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) { this.user = user; }

    public FirebaseUser getUser() { return user; }
}
