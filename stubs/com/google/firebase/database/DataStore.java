// Stand-in for Firebase Realtime Database: the in-memory tree behind FirebaseDatabase, loaded
// from the JSON data file, with the value listeners registered on it.
package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DataStore {
    static final Gson GSON = new Gson();
    private static final String TAG = "FirebaseDatabase";

    private final Context context;
    private JsonObject root;
    private final List<Map.Entry<DatabaseReference, ValueEventListener>> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    DataStore(Context context) {
        this.context = context;
    }

    static String[] segments(String path) {
        List<String> parts = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) parts.add(s);
        }
        return parts.toArray(new String[0]);
    }

    static JsonElement find(JsonElement node, String[] path) {
        for (String key : path) {
            if (node instanceof JsonObject) {
                node = ((JsonObject) node).get(key);
            } else if (node instanceof JsonArray) {
                JsonArray array = (JsonArray) node;
                try {
                    int index = Integer.parseInt(key);
                    node = index >= 0 && index < array.size() ? array.get(index) : null;
                } catch (NumberFormatException e) {
                    node = null;
                }
            } else {
                return null;
            }
        }
        return node;
    }

    /** The node as plain values: Map, List, String, Long, Double or Boolean. */
    static Object toPlain(JsonElement node) {
        if (node == null || node.isJsonNull()) return null;
        if (node instanceof JsonObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) node).entrySet()) {
                map.put(e.getKey(), toPlain(e.getValue()));
            }
            return map;
        }
        if (node instanceof JsonArray) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : (JsonArray) node) list.add(toPlain(e));
            return list;
        }
        JsonPrimitive p = node.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            if (d == Math.rint(d) && !p.getAsString().contains(".") && Math.abs(d) < 9.2e18) return p.getAsLong();
            return d;
        }
        return p.getAsString();
    }

    private synchronized JsonObject root() {
        if (root == null) root = load();
        return root;
    }

    private JsonObject load() {
        // Data comes from the file named by the FILE_PROPERTY system property, else from the
        // ASSET_NAME asset; a missing or unreadable file, or a top level that is not an object,
        // starts an empty tree, where the real database reads from the server.
        String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
        try (InputStream in = file != null && !file.isEmpty()
                ? new FileInputStream(new File(file))
                : context.getAssets().open(FirebaseDatabase.ASSET_NAME);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement parsed = JsonParser.parseReader(reader);
            Log.i(TAG, "data loaded from " + (file != null && !file.isEmpty() ? file : "asset " + FirebaseDatabase.ASSET_NAME));
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            Log.w(TAG, "no data file, starting empty: " + e);
            return new JsonObject();
        }
    }

    synchronized DataSnapshot snapshot(DatabaseReference ref) {
        JsonElement node = find(root(), ref.path);
        return new DataSnapshot(ref, node == null ? null : node.deepCopy());
    }

    void deliverOnce(DatabaseReference ref, ValueEventListener listener) {
        main.post(() -> listener.onDataChange(snapshot(ref)));
    }

    void addListener(DatabaseReference ref, ValueEventListener listener) {
        synchronized (this) {
            listeners.add(new java.util.AbstractMap.SimpleEntry<>(ref, listener));
        }
        deliverOnce(ref, listener);
    }

    synchronized void removeListener(ValueEventListener listener) {
        listeners.removeIf(e -> e.getValue() == listener);
    }

    void write(String[] path, Object value) {
        List<Map.Entry<DatabaseReference, ValueEventListener>> affected = new ArrayList<>();
        synchronized (this) {
            JsonElement json = value == null ? null : GSON.toJsonTree(value);
            // Only the increment server value is resolved, locally, as a long added to the stored
            // number (stored 5, increment 2, stores 7), where the real database resolves it on the
            // server.
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(".sv")) {
                JsonElement stored = find(root(), path);
                long base = stored != null && stored.isJsonPrimitive() ? stored.getAsLong() : 0;
                json = new JsonPrimitive(base + json.getAsJsonObject().getAsJsonObject(".sv").get("increment").getAsLong());
            }
            if (path.length == 0) {
                root = json instanceof JsonObject ? (JsonObject) json : new JsonObject();
            } else {
                JsonObject parent = root();
                for (int i = 0; i < path.length - 1; i++) {
                    JsonElement next = parent.get(path[i]);
                    if (!(next instanceof JsonObject)) {
                        if (json == null) return;
                        next = toObject(next);
                        parent.add(path[i], next);
                    }
                    parent = (JsonObject) next;
                }
                if (json == null || json.isJsonNull()) parent.remove(path[path.length - 1]);
                else parent.add(path[path.length - 1], json);
            }
            for (Map.Entry<DatabaseReference, ValueEventListener> e : listeners) {
                if (related(e.getKey().path, path)) affected.add(e);
            }
        }
        for (Map.Entry<DatabaseReference, ValueEventListener> e : affected) {
            deliverOnce(e.getKey(), e.getValue());
        }
    }

    /** An array node turns into an object keyed by index before a child of it is written. */
    private static JsonObject toObject(JsonElement node) {
        JsonObject object = new JsonObject();
        if (node instanceof JsonArray) {
            JsonArray array = (JsonArray) node;
            for (int i = 0; i < array.size(); i++) object.add(String.valueOf(i), array.get(i));
        }
        return object;
    }

    /**
     * True when either path is a prefix of the other, so a write at /a re-delivers to listeners on
     * /a/b even if their data is unchanged, unlike the real SDK, which raises onDataChange only
     * when data under the listened location changes.
     */
    private static boolean related(String[] a, String[] b) {
        int n = Math.min(a.length, b.length);
        for (int i = 0; i < n; i++) {
            if (!a[i].equals(b[i])) return false;
        }
        return true;
    }
}
