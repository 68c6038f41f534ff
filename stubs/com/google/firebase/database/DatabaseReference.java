// Stand-in for Firebase Realtime Database: DatabaseReference. Writes change the in-memory copy
// of the data file for the rest of the run and notify the value listeners.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Arrays;
import java.util.Map;

/**
 * Write tasks come back already complete; the SDK's finish only once the server confirms.
 */
public class DatabaseReference extends Query {

    DatabaseReference(DataStore store, String[] path) {
        super(store, path);
    }

    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    public DatabaseReference child(String pathString) {
        String[] more = DataStore.segments(pathString);
        String[] all = Arrays.copyOf(path, path.length + more.length);
        System.arraycopy(more, 0, all, path.length, more.length);
        return new DatabaseReference(store, all);
    }

    public DatabaseReference getParent() {
        return path.length == 0 ? null : new DatabaseReference(store, Arrays.copyOf(path, path.length - 1));
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(store, new String[0]);
    }

    public Task<Void> setValue(Object value) {
        store.write(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /**
     * Entries are written one by one, not as the SDK's single atomic update.
     */
    public Task<Void> updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> e : update.entrySet()) {
            child(e.getKey()).setValue(e.getValue());
        }
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
