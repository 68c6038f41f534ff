// Stands in for a library-internal entry type that orders itself against another of its kind,
// named only by the library code the shrinker merged into app.sorting.ViewOrderComparator's kind 4.
package ordering

interface OrderedEntry {
    fun compareWith(other: OrderedEntry): Int
}
