// Stands for Kotlin's Function3.
package o2

typealias f_2 = (Any?, Any?, Any?) -> Any?
