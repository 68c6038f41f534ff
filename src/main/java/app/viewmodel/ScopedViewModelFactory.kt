/*
 * Builds view models by ignoring the requested class and creation extras and always delegating to
 * scope.create. All three create overloads end in create(Class), which casts three members of
 * dependencies to NoArgAction, ModelSource and Separator before passing them on.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import app.callbacks.NoArgAction
import app.model.ModelSource
import app.params.PhraseItemBinding
import app.scope.LanguageFlowCallback
import app.text.Separator

import kotlin.reflect.KClass

class ScopedViewModelFactory(
    private val scope: LanguageFlowCallback,
    private val dependencies: PhraseItemBinding
) : ViewModelProvider.Factory {

    /**
     * Converts the KClass with .java, then passes the extras to the overload below, which drops
     * them.
     */
    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras
    ): T {
        return create(modelClass.java, extras)
    }

    /**
     * The result is cast to T unchecked, so a class that differs from what scope returns fails
     * only where the caller uses it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return scope.create(
            dependencies.d as NoArgAction,
            dependencies.b as ModelSource,
            dependencies.c as Separator
        ) as T
    }

    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        return create(modelClass)
    }
}
