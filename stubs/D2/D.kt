// Stands for Kotlin's NoWhenBranchMatchedException.
package D2

typealias D = NoWhenBranchMatchedException
