/*
 * Flow decorator: collecting it wraps the downstream collector in an IndexedCollector tagged with
 * a mode derived from index, then collects the upstream flow into that wrapper. Nothing runs until
 * collect is called, and each call builds a new wrapper, so separate collections share no
 * collector state.
 */
package app.assistant;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * All fields are final, so collecting does not change this object.
 */
public final class IndexedFlow implements Flow {

    /**
     * Selects the collector mode; fixed at construction.
     */
    public final int index;

    /**
     * The flow actually collected; only the collector differs between modes.
     */
    public final Flow upstream;

    /**
     * Arguments come in the order (flow, index), the reverse of the field order.
     */
    public IndexedFlow(Flow flow, int index) {
        this.index = index;
        this.upstream = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Indexes 0 to 7 are the collector mode; any other index maps to mode 8.
        switch (this.index) {
            // Indexes 0 to 7 pass through unchanged as the collector mode.
            case 0:
                IndexedCollector collector2 = new IndexedCollector(collector, 0);
                Object collect2 = this.upstream.collect(collector2, continuation);
                // Upstream returns COROUTINE_SUSPENDED when it paused; that marker is returned as
                // is so the caller suspends too, otherwise completion is reported as Unit.
                return ((collect2 == CoroutineSingletons.COROUTINE_SUSPENDED) ? collect2 : Unit.INSTANCE);
            case 1:
                IndexedCollector collector3 = new IndexedCollector(collector, 1);
                Object collect3 = this.upstream.collect(collector3, continuation);
                return ((collect3 == CoroutineSingletons.COROUTINE_SUSPENDED) ? collect3 : Unit.INSTANCE);
            case 2:
                IndexedCollector collector4 = new IndexedCollector(collector, 2);
                Object collect4 = this.upstream.collect(collector4, continuation);
                return ((collect4 == CoroutineSingletons.COROUTINE_SUSPENDED) ? collect4 : Unit.INSTANCE);
            case 3:
                IndexedCollector collector5 = new IndexedCollector(collector, 3);
                Object collect5 = this.upstream.collect(collector5, continuation);
                return ((collect5 == CoroutineSingletons.COROUTINE_SUSPENDED) ? collect5 : Unit.INSTANCE);
            case 4:
                IndexedCollector collector6 = new IndexedCollector(collector, 4);
                Object collect6 = this.upstream.collect(collector6, continuation);
                return ((collect6 == CoroutineSingletons.COROUTINE_SUSPENDED) ? collect6 : Unit.INSTANCE);
            case 5:
                IndexedCollector collector7 = new IndexedCollector(collector, 5);
                Object collect7 = this.upstream.collect(collector7, continuation);
                return ((collect7 == CoroutineSingletons.COROUTINE_SUSPENDED) ? collect7 : Unit.INSTANCE);
            case 6:
                IndexedCollector collector8 = new IndexedCollector(collector, 6);
                Object collect8 = this.upstream.collect(collector8, continuation);
                return ((collect8 == CoroutineSingletons.COROUTINE_SUSPENDED) ? collect8 : Unit.INSTANCE);
            case 7:
                IndexedCollector collectorH = new IndexedCollector(collector, 7);
                Object collectH = this.upstream.collect(collectorH, continuation);
                return ((collectH == CoroutineSingletons.COROUTINE_SUSPENDED) ? collectH : Unit.INSTANCE);
            // For example, index 8 and index -1 both give mode 8.
            default:
                IndexedCollector collector9 = new IndexedCollector(collector, 8);
                Object collect9 = this.upstream.collect(collector9, continuation);
                return ((collect9 == CoroutineSingletons.COROUTINE_SUSPENDED) ? collect9 : Unit.INSTANCE);
        }

    }
}
