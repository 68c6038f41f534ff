package app.translate2

import androidx.lifecycle.g1
import androidx.lifecycle.n1
import billing.InAppViewModel
import org.koin.java.KoinJavaComponent

/**
 * Every type supplies the same InAppViewModel (from the Koin graph), so type does not change the
 * result.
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
            0 -> KoinJavaComponent.get(InAppViewModel::class.java)
            1 -> KoinJavaComponent.get(InAppViewModel::class.java)
            else -> KoinJavaComponent.get(InAppViewModel::class.java)
        }
    }
}
