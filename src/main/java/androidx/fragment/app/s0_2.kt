package androidx.fragment.app

import androidx.lifecycle.LifecycleObserver

/** Obfuscated name of a lifecycle observer (LifecycleObserver). */
interface s0_2 : LifecycleObserver
