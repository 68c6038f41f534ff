package helpers

import android.content.Context

/** Holds the application context for the Koin graph. */
class ContextHelper(val context: Context)
