// Stands for Kotlin's coerceAtMost (w).
package a

object a_2 {
    fun w(value: Float, maximumValue: Float): Float = value.coerceAtMost(maximumValue)
}
