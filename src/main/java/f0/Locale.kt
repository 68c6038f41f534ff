package f0

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Makes locale the default and the locale of context's resources, so views inflated afterwards
 * use its strings; returns a context built with it.
 */
fun updateLocale(context: Context, locale: Locale): Context {
    Locale.setDefault(locale)
    val resources = context.resources
    val config = Configuration(resources.configuration)
    config.setLocale(locale)
    resources.updateConfiguration(config, resources.displayMetrics)
    return context.createConfigurationContext(config)
}

object LocaleUtils {
    fun applyLocale(context: Context, locale: Locale) {
        updateLocale(context, locale)
    }
}
