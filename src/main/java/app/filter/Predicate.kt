package app.filter

/**
 * A chain of filters: AndPredicate joins two chains, a Filter is a chain of itself alone.
 */
interface Predicate {
    /** True when [c] holds for every filter of the chain. */
    fun matches(c: (Filter) -> Boolean): Boolean

    /** Visits the filters from the first to the last. */
    fun <R> fold(initial: R, op: (R, Filter) -> R): R
}

/** One filter of a chain. */
interface Filter : Predicate {
    override fun matches(c: (Filter) -> Boolean): Boolean = c(this)

    override fun <R> fold(initial: R, op: (R, Filter) -> R): R = op(initial, this)
}
