package textwatcher

import android.text.Editable
import android.text.TextWatcher

// TextWatcher whose subclasses only override onTextChanged; fieldType tells them which field they watch
open class BaseTextWatcher(val fieldType: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(newText: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = Unit
}
