package app.onboarding

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Removes the screen's lifecycle observer when the screen leaves the composition; [index] is the
 * observer's kind.
 */
class ObserverDisposer(val owner: LifecycleOwner, val index: Int, val observer: LifecycleObserver) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
