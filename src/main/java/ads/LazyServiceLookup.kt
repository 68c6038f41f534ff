package ads

import dorrilor.livelocations.streetview.livcams.repo.AppRepo

class LazyServiceLookup(
    private val owner: bg.a_2,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        val koin = cg.a_2.a
        // Kind 0 resolves AppRepo; any other kind resolves TranslateViewModel, freshly on every
        // call.
        val typeKClass = if (kind == 0) AppRepo::class else app.translate.TranslateViewModel::class
        return (koin.a().b as kg.a_2).b.a(null, typeKClass, null)
    }
}
