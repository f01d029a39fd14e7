// Stands for AndroidX Lifecycle's AndroidViewModel.
package androidx.lifecycle

typealias a_2 = AndroidViewModel
