// Stand-in for Firebase Remote Config: FirebaseRemoteConfig. There is no server: the values are
// the in-app defaults given to setDefaultsAsync, and fetchAndActivate completes successfully with
// them. One instance per FirebaseApp (i.e. per running Application).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Values come only from the in-app defaults, so no value ever has the remote source, and the fetch
 * and activate calls reach no server and finish at once.
 */
public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0.0;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static FirebaseApp ownerApp;
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || ownerApp != app) {
            instance = new FirebaseRemoteConfig();
            ownerApp = app;
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    /**
     * Merges into earlier defaults, whereas the SDK replaces the whole default set on each call.
     */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (this.defaults) {
            for (Map.Entry<String, Object> e : defaults.entrySet()) {
                Object v = e.getValue();
                this.defaults.put(e.getKey(), v instanceof byte[] ? new String((byte[]) v) : String.valueOf(v));
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * Always true, where the SDK gives false when no newly fetched values were activated.
     */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(true);
    }

    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    /**
     * Also always true, with nothing fetched to activate.
     */
    public Task<Boolean> activate() {
        return Tasks.forResult(true);
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        String raw;
        synchronized (defaults) {
            raw = defaults.get(key);
        }
        return new Value(raw);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public long getLong(String key) {
        return getValue(key).asLong();
    }

    public double getDouble(String key) {
        return getValue(key).asDouble();
    }

    public boolean getBoolean(String key) {
        return getValue(key).asBoolean();
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String raw;

        Value(String raw) {
            this.raw = raw;
        }

        @Override public String asString() {
            return raw == null ? DEFAULT_VALUE_FOR_STRING : raw;
        }

        @Override public long asLong() {
            if (raw == null) return DEFAULT_VALUE_FOR_LONG;
            try {
                return Long.parseLong(raw.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + raw + "] cannot be converted to a long.");
            }
        }

        @Override public double asDouble() {
            if (raw == null) return DEFAULT_VALUE_FOR_DOUBLE;
            try {
                return Double.parseDouble(raw.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("[Value: " + raw + "] cannot be converted to a double.");
            }
        }

        @Override public boolean asBoolean() {
            if (raw == null) return DEFAULT_VALUE_FOR_BOOLEAN;
            String v = raw.trim().toLowerCase(Locale.ROOT);
            if (v.equals("1") || v.equals("true") || v.equals("t") || v.equals("yes") || v.equals("y") || v.equals("on")) return true;
            if (v.equals("0") || v.equals("false") || v.equals("f") || v.equals("no") || v.equals("n") || v.equals("off") || v.isEmpty()) return false;
            throw new IllegalArgumentException("[Value: " + raw + "] cannot be interpreted as a boolean.");
        }

        @Override public int getSource() {
            return raw == null ? VALUE_SOURCE_STATIC : VALUE_SOURCE_DEFAULT;
        }
    }
}
