package app.ui.snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** A short snackbar with message on this view. */
fun View.snackbar(message: String): Snackbar = Snackbar.make(this, message, Snackbar.LENGTH_SHORT)
