/*
 * A shared function object that returns null on every call.
 */
package app.stub

object NullSupplier : () -> Any? {
    override fun invoke(): Any? = null
}
