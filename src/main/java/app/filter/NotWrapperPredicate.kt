package app.filter

/** Accepts every filter except [FunctionWrapper] filters. */
object NotWrapperPredicate : (Filter) -> Boolean {
    /**
     * Lets this object be passed wherever a (Filter) -> Boolean is expected.
     */
    override fun invoke(filter: Filter): Boolean {
        return filter !is FunctionWrapper
    }
}
