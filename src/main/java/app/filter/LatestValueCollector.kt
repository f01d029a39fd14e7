package app.filter

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job

/** Runs [inner] with the newest value, cancelling the job of the previous run first. */
class LatestValueCollector(
    val block: (CoroutineScope) -> Any?,
    val latest: AtomicReference<LatestEntry?>,
    val inner: suspend (Any?) -> Any?,
) {

    suspend fun run(scope: CoroutineScope): Any? {
        // block runs before the previous run is cancelled, so the two can overlap briefly.
        val new = LatestEntry(scope.coroutineContext.job, block(scope))
        // Cancel the previous run and wait until it has finished.
        latest.getAndSet(new)?.deferred?.cancelAndJoin()

        // inner gets the value computed for this run, even if latest changes meanwhile.
        try {
            return inner(new.value)
        } finally {
            // Clear the reference, unless another run has already replaced it.
            while (true) {
                if (latest.compareAndSet(new, null)) {
                    break
                }

                // Another run now owns the reference, so this run leaves it in place.
                if (latest.get() !== new) {
                    break
                }
            }
        }
    }
}
