package androidx.core.app

/** The app's name for NotificationCompat.DecoratedCustomViewStyle. */
class s0_2 : NotificationCompat.DecoratedCustomViewStyle()
