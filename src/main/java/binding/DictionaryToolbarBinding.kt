package binding

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import dorrilor.livelocations.streetview.livcams.R

/**
 * View binding of layout dictionary_toolbar (the dictionary's search bar).
 */
class DictionaryToolbarBinding(val root: LinearLayout) {
    val btnBack: ImageView = root.findViewById(R.id.btnBack)
    val searchInput: EditText = root.findViewById(R.id.searchInput)
}
