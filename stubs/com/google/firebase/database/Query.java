// Stand-in for Firebase Realtime Database: Query, the reads of one path. Listeners hear the node
// on the main looper: once for a single-value read, and again after every write under or above
// the path for a value listener.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class Query {
    final DataStore store;
    final String[] path;

    Query(DataStore store, String[] path) {
        this.store = store;
        this.path = path;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(store, path);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        store.deliverOnce(getRef(), listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        store.addListener(getRef(), listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        store.removeListener(listener);
    }

    public Task<DataSnapshot> get() {
        TaskCompletionSource<DataSnapshot> source = new TaskCompletionSource<>();
        source.setResult(store.snapshot(getRef()));
        return source.getTask();
    }
}
