package androidx.lifecycle

/** The app's names for ViewModel and ViewModelStoreOwner. */
typealias g1 = ViewModel
typealias n1 = ViewModelStoreOwner
