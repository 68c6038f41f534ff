// Stand-in for Firebase Cloud Messaging: FirebaseMessaging. Topic subscriptions are kept in
// memory for the run and the token is a local random one; nothing is sent.
package com.google.firebase.messaging;

import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** The SDK's topic-subscriber task (the field the app reaches as `i`): this instance, ready. */
    public final Task<FirebaseMessaging> i = Tasks.forResult(this);

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());
    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        Log.i("FirebaseMessaging", "subscribed to " + topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        Log.i("FirebaseMessaging", "unsubscribed from " + topic);
        return Tasks.forResult(null);
    }

    /** The topics subscribed in this run (stand-in only: lets a run see what the app subscribed). */
    public Set<String> getSubscribedTopics() {
        synchronized (topics) {
            return new LinkedHashSet<>(topics);
        }
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
