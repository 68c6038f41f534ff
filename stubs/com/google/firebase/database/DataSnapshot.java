// Stand-in for Firebase Realtime Database: DataSnapshot, an immutable copy of one node.
// getValue(Class) maps the node onto the class by its field names, through Gson.
package com.google.firebase.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final JsonElement node;

    DataSnapshot(DatabaseReference ref, JsonElement node) {
        this.ref = ref;
        this.node = node;
    }

    public String getKey() { return ref.getKey(); }

    public DatabaseReference getRef() { return ref; }

    public boolean exists() {
        if (node == null || node.isJsonNull()) return false;
        if (node instanceof JsonObject) return ((JsonObject) node).size() > 0;
        return !(node instanceof JsonArray) || ((JsonArray) node).size() > 0;
    }

    public Object getValue() { return DataStore.toPlain(node); }

    public <T> T getValue(Class<T> valueType) {
        if (!exists()) return null;
        // Gson maps by field name, private fields included, while the real SDK maps public fields
        // and bean getters and setters and throws DatabaseException on a type mismatch.
        return DataStore.GSON.fromJson(node, valueType);
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), DataStore.find(node, DataStore.segments(path)));
    }

    public boolean hasChild(String path) {
        JsonElement c = DataStore.find(node, DataStore.segments(path));
        return c != null && !c.isJsonNull();
    }

    public boolean hasChildren() { return getChildrenCount() > 0; }

    public long getChildrenCount() {
        if (node instanceof JsonObject) return ((JsonObject) node).size();
        if (node instanceof JsonArray) return ((JsonArray) node).size();
        return 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        if (node instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) node).entrySet()) {
                list.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
            }
        } else if (node instanceof JsonArray) {
            JsonArray array = (JsonArray) node;
            for (int i = 0; i < array.size(); i++) {
                if (!array.get(i).isJsonNull()) list.add(new DataSnapshot(ref.child(String.valueOf(i)), array.get(i)));
            }
        }
        return list;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + node + " }";
    }
}
