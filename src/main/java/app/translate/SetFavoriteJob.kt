/*
 * Suspending job that sets or clears the favourite flag of the item with the given id through the
 * repository.
 */
package app.translate

import kotlinx.coroutines.CoroutineScope

class SetFavoriteJob(
    private val viewModel: TranslateViewModel,
    private val isFavorite: Boolean,
    private val itemId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.repository.setFavorite(isFavorite, itemId)
    }
}
