// Stand-in for Firebase Cloud Messaging: FirebaseMessagingService. A push reaches the service as
// the SDK's receiver hands it over (deliver): a started intent with action MESSAGING_EVENT, resolved
// to the app's service that declares it, wrapping the push whose string extras are the message
// data; it is passed to onMessageReceived. Nothing connects to a push server.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    /** The SDK's receiver: a push with this data goes to the app's service declaring MESSAGING_EVENT (none: dropped). */
    public static void deliver(Context context, Bundle data) {
        Intent event = new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName())
                .putExtra("wrapped_intent", new Intent(ACTION_RECEIVE).putExtras(data));
        ResolveInfo service = context.getPackageManager().resolveService(event, 0);
        if (service != null) {
            context.startService(event.setClassName(context, service.serviceInfo.name));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            intent = intent.getParcelableExtra("wrapped_intent");
        }
        if (intent != null) {
            if (ACTION_RECEIVE.equals(intent.getAction()) && intent.getExtras() != null) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            } else if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    public void onDeletedMessages() {}
}
