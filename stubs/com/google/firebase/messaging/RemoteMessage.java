// Stand-in for Firebase Cloud Messaging: RemoteMessage, a push message's data payload.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The data keeps every string extra except from and google.message_id, whereas the SDK also drops
 * other reserved keys, such as collapse_key, message_type and those starting with google. or gcm.
 */
public final class RemoteMessage {
    private final String from;
    private final String messageId;
    private final Map<String, String> data;

    /** A message from the extras of a delivered push intent (every string extra is data). */
    public RemoteMessage(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object v = bundle.get(key);
            if (v instanceof String && !key.equals("from") && !key.equals("google.message_id")) {
                map.put(key, (String) v);
            }
        }
        from = bundle.getString("from");
        messageId = bundle.getString("google.message_id");
        data = Collections.unmodifiableMap(map);
    }

    private RemoteMessage(String from, String messageId, Map<String, String> data) {
        this.from = from;
        this.messageId = messageId;
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public String getFrom() { return from; }

    public String getMessageId() { return messageId; }

    public Map<String, String> getData() { return data; }

    public static class Builder {
        private final String to;
        private final Map<String, String> data = new HashMap<>();
        private String messageId;

        public Builder(String to) {
            this.to = to;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(to, messageId, data);
        }
    }
}
