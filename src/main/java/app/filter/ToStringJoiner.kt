/*
 * Appends each filter's text, comma-separated, with no comma before the first.
 */
package app.filter

object ToStringJoiner : (String, Filter) -> String {
    override fun invoke(acc: String, item: Filter): String {
        return if (acc.isEmpty()) {
            item.toString()
        } else "$acc, $item"
    }
}
