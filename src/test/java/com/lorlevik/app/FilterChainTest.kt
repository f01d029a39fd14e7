/*
 * Covers two pieces of the filter package. AndPredicate joins Filter values into a chain.
 * LatestValueCollector runs a block so that only the newest run stays active. Named gives each
 * filter a printable name, so chain order shows in toString. The second test drives two runs by
 * hand with undispatched coroutines, a CompletableDeferred gate and a shared AtomicReference, so
 * each step of the hand-over between runs can be observed.
 */
package com.lorlevik.app

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.filter.AndPredicate
import app.filter.Filter
import app.filter.FunctionWrapper
import app.filter.LatestEntry
import app.filter.LatestValueCollector
import app.filter.NotWrapperPredicate
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class FilterChainTest {
    private class Named(val name: String) : Filter {
        override fun toString() = name
    }

    /** Chains combine, fold left to right, print as "[a, b]" and are rejected when they hold a FunctionWrapper. */
    @Test
    fun chainsFoldPrintAndMatch() {
        val a = Named("a")
        val b = Named("b")
        val c = Named("c")
        // The function ignores its three arguments and returns null. Only its type matters to
        // NotWrapperPredicate.
        val wrapper = FunctionWrapper { _, _, _ -> null }
        val chain = AndPredicate(a, b)

        assertEquals("[a, b]", chain.toString())
        // Nesting on the right flattens in print: a chain built as a joined with (b joined with c)
        // reads the same as a flat one.
        assertEquals("[a, b, c]", AndPredicate(a, AndPredicate(b, c)).toString())
        assertEquals(listOf(a, b, c, wrapper), AndPredicate(AndPredicate(chain, c), wrapper).fold(listOf<Filter>()) { l, f -> l + f })
        assertEquals(AndPredicate(a, b), chain)
        assertEquals(AndPredicate(a, b).hashCode(), chain.hashCode())
        // Equality depends on order, so the same two filters swapped form a different chain.
        assertFalse(AndPredicate(b, a) == chain)

        assertTrue(chain.matches(NotWrapperPredicate))
        assertFalse(AndPredicate(chain, wrapper).matches(NotWrapperPredicate))
        // A wrapper at either end fails the predicate, so every leaf is checked, not just the last
        // one.
        assertFalse(AndPredicate(wrapper, a).matches(NotWrapperPredicate))
    }

    /**
     * A new run cancels and joins the previous one before its own inner block starts; the cancelled
     * run leaves the newer run's entry in place, and the newer run clears its own entry at its end.
     */
    @Test
    fun newRunCancelsPreviousAndClearsItsOwnEntry() = runBlocking {
        val latest = AtomicReference<LatestEntry?>()
        val release = CompletableDeferred<Unit>()
        lateinit var first: Job
        var firstDoneWhenSecondStarted: Boolean? = null
        var count = 0
        // The first lambda numbers the runs, so run 1 gets value 1 and run 2 gets 2, as the checks
        // on latest show.
        val collector = LatestValueCollector({ ++count }, latest) { value ->
            if (value == 1) awaitCancellation()
            // Only run 2 gets here, since run 1 suspends until cancelled. It records whether run 1
            // had fully completed when run 2's block began.
            firstDoneWhenSecondStarted = first.isCompleted
            release.await()
            "done $value"
        }

        // UNDISPATCHED runs the coroutine up to its first suspension immediately, so latest
        // already holds run 1's entry on the next line.
        first = launch(start = CoroutineStart.UNDISPATCHED) { collector.run(this) }
        assertEquals(1, latest.get()?.value)
        val second = async(start = CoroutineStart.UNDISPATCHED) { collector.run(this) }
        // Yields until run 2's block has started. The 5 second timeout turns a hang into a
        // failure.
        withTimeout(5_000) { while (firstDoneWhenSecondStarted == null) yield() }

        assertTrue(first.isCancelled)
        assertEquals(true, firstDoneWhenSecondStarted)
        assertEquals(2, latest.get()?.value)
        // Opening the gate lets run 2 return, and only then is its entry removed from latest.
        release.complete(Unit)
        assertEquals("done 2", second.await())
        assertNull(latest.get())
    }
}
