// Stands in for a library-internal holder of a view, named only by the library branch of
// LambdaCallback (kind 4).
package wd

import android.view.View

class ViewWrapper(@JvmField val view: View)
