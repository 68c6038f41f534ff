/*
 * Holds nine orderings behind one Comparator, chosen by kind; the default of 7 sorts
 * TranslateModel items by descending id. Both arguments are cast to the type that kind expects, so
 * mixed types throw ClassCastException. Kinds 0 and 3 go through compareViews, which branches on
 * kind again.
 */
package app.sorting

import android.os.Message
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.q_2
import androidx.viewpager.widget.b_2
import dorrilor.livelocations.streetview.livcams.model.TranslateModel
import ordering.OrderedEntry
import java.util.Comparator

// Comparator whose ordering rule is selected by kind.
class ViewOrderComparator(val kind: Int = 7) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        return when (kind) {
            0 -> {
                compareViews(a as View, b as View)
            }
            1 -> {
                val ipos = a as q_2
                val jpos = b as q_2
                val rv1 = ipos.d
                val rv2 = jpos.d
                when {
                    // Items with a non-null d sort first. When both or neither have d, the a flags
                    // decide: equal a falls through to b then c, otherwise the item with a true
                    // comes first.
                    rv1 == null != (rv2 == null) -> return if (rv1 == null) 1 else -1
                    ipos.a == jpos.a -> {
                        // Reversed subtraction gives descending b: b values 5 and 3 give 3 - 5 =
                        // -2, so the first item sorts earlier.
                        var result = jpos.b - ipos.b
                        if (result != 0) return result
                        result = ipos.c - jpos.c
                        if (result != 0) return result
                        return 0
                    }
                    ipos.a -> return -1
                    else -> return 1
                }
            }
            2 -> {
                val info1 = a as b_2
                val info2 = b as b_2
                info1.b - info2.b
            }
            3 -> {
                compareViews(a as View, b as View)
            }
            4 -> {
                (a as OrderedEntry).compareWith(b as OrderedEntry)
            }
            5 -> {
                // Messages sort by ascending getWhen() time.
                when ((a as Message).getWhen().compareTo((b as Message).getWhen())) {
                    -1 -> -1
                    0 -> 0
                    1 -> 1
                    else -> 0
                }
            }
            6 -> {
                (a as Comparable<Any>).compareTo(b)
            }
            7 -> {
                // Descending by id
                when ((b as TranslateModel).id.compareTo((a as TranslateModel).id)) {
                    -1 -> -1
                    0 -> 0
                    1 -> 1
                    else -> 0
                }
            }
            else -> {
                // Compares strings from index 4 on, then by length
                a as String
b as String
val minlen = minOf(a.length, b.length)
// The first four characters never take part, so "abcdA" and "zzzzA" compare equal here and fall
// through to length. Strings of length 4 or less compare by length only.
for (i in 4 until minlen) {
    val ca = a[i]
    val cb = b[i]
    if (ca == cb) {
        continue
    }
    return if (ca < cb) -1 else 1
}

// Compare lengths
                a.length.compareTo(b.length)
            }
        }
    }

    /**
     * Only kind 0 uses Z. Every other kind reaching here, which is kind 3, returns first.top -
     * second.top, so a view with top 10 sorts before one with top 40.
     */
    fun compareViews(first: View, second: View): Int {
        return when (kind) {
            0 -> {
                // Higher Z first
                val az = ViewCompat.getZ(first)
                val bz = ViewCompat.getZ(second)
                if (az > bz) -1 else if (az < bz) 1 else 0
            }
            else -> {
                first.top - second.top
            }
        }
    }
}
