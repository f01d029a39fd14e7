// Stands for AndroidX Lifecycle's LifecycleOwner (e() is its lifecycle) and Lifecycle (a is addObserver).
package androidx.lifecycle

typealias u_2 = LifecycleOwner

fun LifecycleOwner.e(): Lifecycle = lifecycle

fun Lifecycle.a(observer: LifecycleObserver) = addObserver(observer)
