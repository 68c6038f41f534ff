// Stand-in for Firebase Authentication (not on Maven Central here): anonymous sign-in only, done
// locally; the signed-in user is kept for the life of the FirebaseApp (a new Application starts
// signed out, as a fresh install would).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseApp ownerApp;
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    private FirebaseAuth() {}

    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || ownerApp != app) {
            instance = new FirebaseAuth();
            ownerApp = app;
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() { return currentUser; }

    /** Makes an anonymous user with a new random uid, or keeps the one already signed in. */
    public Task<AuthResult> signInAnonymously() {
        if (currentUser == null) currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        source.setResult(new AuthResult(currentUser));
        return source.getTask();
    }
}
