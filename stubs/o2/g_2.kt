// Stands for Kotlin's Function4 with its method named e; invoke (what Compose calls) hands on to e.
package o2

interface g_2 : (Any?, Any?, Any?, Any?) -> Any? {
    fun e(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any?

    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any? = e(p0, p1, p2, p3)
}
