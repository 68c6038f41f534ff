package androidx.lifecycle

/**
 * androidx.lifecycle.MutableLiveData under the shrinker's name: k is setValue, i postValue.
 */
open class k0_2<T> : MutableLiveData<T>() {
    fun k(value: T) = setValue(value)

    fun i(value: T) = postValue(value)
}
