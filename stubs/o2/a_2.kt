// Stands for Kotlin's Function0.
package o2

typealias a_2 = () -> Any?
