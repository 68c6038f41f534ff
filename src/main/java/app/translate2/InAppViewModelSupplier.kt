package app.translate2

import androidx.lifecycle.g1
import androidx.lifecycle.n1
import billing.InAppViewModel
import util.CollectionsUtil

/**
 * Every type creates the same InAppViewModel from storeOwner, so type does not change the result.
 */
class InAppViewModelSupplier(
    private val storeOwner: n1,
    private val type: Int
) : () -> g1 {

    override fun invoke(): g1 {
        return when (type) {
            0 -> createViewModel()
            1 -> createViewModel()
            else -> createViewModel()
        }
    }

    fun createViewModel(): g1 {
        return when (type) {
            0 -> CollectionsUtil.createViewModel(storeOwner, InAppViewModel::class)
            1 -> CollectionsUtil.createViewModel(storeOwner, InAppViewModel::class)
            else -> CollectionsUtil.createViewModel(storeOwner, InAppViewModel::class)
        }
    }
}
