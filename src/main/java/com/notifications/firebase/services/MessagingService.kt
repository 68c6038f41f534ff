package com.notifications.firebase.services

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Subscribes the install to the app's push topic, named after its package.
 */
object MessagingService {
    fun subscribeToTopic(context: Context) {
        FirebaseMessaging.getInstance().subscribeToTopic(context.packageName)
    }
}
