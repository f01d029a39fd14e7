// Stands for Kotlin's Function1.
package o2

typealias c_2 = (Any?) -> Unit
