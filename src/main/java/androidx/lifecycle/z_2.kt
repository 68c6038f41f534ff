package androidx.lifecycle

/** androidx.lifecycle.LifecycleOwner under the shrinker's name. */
typealias z_2 = LifecycleOwner
