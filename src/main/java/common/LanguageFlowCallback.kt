package common

import android.content.DialogInterface
import app.translate.TranslateViewModel
import dorrilor.livelocations.streetview.livcams.repo.AppRepo
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Supplies the translator's objects from the Koin graph: an instance gives the TranslateViewModel
 * (the lazy initializer of NotificationEventService), the companion gives AppRepo (the language
 * repository handed to AdManager2). As a dismiss listener it has nothing to do.
 */
class LanguageFlowCallback(private val owner: Any?, private val kind: Int) : () -> TranslateViewModel, KoinComponent,
    DialogInterface.OnDismissListener {
    constructor() : this(null, 0)

    override fun invoke(): TranslateViewModel = get()

    override fun onDismiss(dialog: DialogInterface?) {
    }

    companion object : () -> AppRepo, KoinComponent {
        override fun invoke(): AppRepo = get()
    }
}
