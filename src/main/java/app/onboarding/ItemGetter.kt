/*
 * Serves as the item-type lambda for the lazy lists. Every kind runs the same body: it indexes
 * items with p1 as an Int, so an out-of-range index throws, and then returns null.
 */
package app.onboarding

class ItemGetter(
    val items: List<*>,
    val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                items[(p1 as Number).toInt()]
                return null
            }
            1 -> {
                items[(p1 as Number).toInt()]
                return null
            }
            2 -> {
                items[(p1 as Number).toInt()]
                return null
            }
            3 -> {
                items[(p1 as Number).toInt()]
                return null
            }
            else -> {
                items[(p1 as Number).toInt()]
                return null
            }
        }
    }
}
