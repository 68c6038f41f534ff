/*
 * BaseTextWatcher for fieldType whose onTextChanged does nothing.
 */
package app.translate2

import textwatcher.BaseTextWatcher

class SimpleTextWatcher(fieldType: Int) : BaseTextWatcher(fieldType) {
    override fun onTextChanged(newText: CharSequence, start: Int, before: Int, count: Int) = Unit
}
