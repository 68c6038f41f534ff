// Stand-in for Firebase Realtime Database: FirebaseDatabase. A small working replacement that
// reads the whole tree from a JSON file: the file named by the system property
// "firebase.db.json" if set, else the app's asset "firebase-db.json"; no network. Writes are kept
// in memory for the run. One instance per FirebaseApp (i.e. per running Application).
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.db.json";
    public static final String ASSET_NAME = "firebase-db.json";

    private static FirebaseApp ownerApp;
    private static FirebaseDatabase instance;

    private final DataStore store;

    private FirebaseDatabase(FirebaseApp app) {
        store = new DataStore(app.getApplicationContext());
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || ownerApp != app) {
            instance = new FirebaseDatabase(app);
            ownerApp = app;
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(store, new String[0]);
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    public void setPersistenceEnabled(boolean enabled) {}
}
