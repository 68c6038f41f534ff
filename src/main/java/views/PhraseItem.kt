package views

import android.widget.CheckBox
import android.widget.ImageView

/**
 * The selectable parts of a phrase row: its check box and its selected mark.
 */
class PhraseItem(val checkBox: CheckBox, val selectedIcon: ImageView)
