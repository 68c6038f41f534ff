/*
 * Resolves VoiceSearchViewModel from the Koin container reachable through the given component,
 * using the optional qualifier and parameter factory. As a Function0 it can be passed straight to
 * lazy.
 */
package com.example.liveearthmap.view.activity

import android.content.ComponentCallbacks

import com.example.librarieshub.viewModels.VoiceSearchViewModel

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier

internal class VoiceSearchViewModelProvider (callbacks: ComponentCallbacks, qualifier : Qualifier? = null, parameters: Function0<DefinitionParameters>?) :
    Function0<VoiceSearchViewModel> {
    val callbacks=callbacks
    val qualifier=qualifier
    val parameters=parameters

    override fun invoke(): VoiceSearchViewModel {
        // Each invoke asks Koin again, and any caching comes from the caller.
        return callbacks.getKoin().get(clazz = VoiceSearchViewModel::class,qualifier=qualifier,parameters = parameters)
    }


}
