/*
 * A function object that looks up a dependency in the global Koin container on each call: kind 0
 * gives AppRepo, and any other kind gives TranslateViewModel.
 */
package ads

import dorrilor.livelocations.streetview.livcams.repo.AppRepo

class LazyServiceLookup(
    private val owner: org.koin.core.component.KoinComponent,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        val koin = org.koin.core.context.GlobalContext.get()
        val typeKClass = if (kind == 0) AppRepo::class else app.translate.TranslateViewModel::class
        return koin.get<Any?>(typeKClass, null, null)
    }
}
