package androidx.lifecycle

/** androidx.lifecycle.DefaultLifecycleObserver under the shrinker's name: c is onCreate. */
interface e_2 : DefaultLifecycleObserver {
    fun c(owner: LifecycleOwner) {}

    override fun onCreate(owner: LifecycleOwner) = c(owner)
}
