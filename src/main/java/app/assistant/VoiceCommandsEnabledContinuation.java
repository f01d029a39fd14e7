/*
 * Continuation for IndexedCollector.emit; when the suspension ends, invokeSuspend records the
 * result and hands itself back to emit.
 */
package app.assistant;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VoiceCommandsEnabledContinuation extends ContinuationImpl {
    public Object result;

    public final IndexedCollector owner;

    public int label;

    public VoiceCommandsEnabledContinuation(IndexedCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // emit's return value is passed straight up, which may be the suspension marker again.
        return owner.emit(null, this);
    }
}
