// Stands for Kotlin's Unit; a is its instance.
package c2

typealias n_2 = Unit

val Unit.a: Unit get() = Unit
