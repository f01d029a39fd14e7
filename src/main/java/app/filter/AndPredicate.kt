/*
 * Joins two predicates so matches is true only when both are, skipping second once first fails;
 * fold visits first's filters before second's, and toString folds them all into one bracketed,
 * comma-separated list.
 */
package app.filter

class AndPredicate(
    val first: Predicate,
    val second: Predicate,
) : Predicate {

    override fun matches(c: (Filter) -> Boolean): Boolean {
        return first.matches(c) && second.matches(c)
    }

    override fun equals(other: Any?): Boolean {
        return other is AndPredicate && first == other.first && second == other.second
    }

    override fun hashCode(): Int =
        31 * second.hashCode() + first.hashCode()

    override fun <R> fold(initial: R, op: (R, Filter) -> R): R {
        val folded = first.fold(initial, op)
        return second.fold(folded, op)
    }

    override fun toString(): String {
        return "[" + fold("", ToStringJoiner) + "]"
    }
}
