package app.lazylist

/**
 * The key of a list row: [selector] applied to the item at the row's index. [kind] tells the
 * lists apart.
 */
class ItemKeyLambda(val selector: (Any?) -> Any?, val kind: Int, val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = selector(items[index])!!
}
