package ordering

/**
 * An entry that orders itself against another of its kind (library code the shrinker merged into
 * app.sorting.ViewOrderComparator's kind 4).
 */
interface OrderedEntry {
    fun compareWith(other: OrderedEntry): Int
}
