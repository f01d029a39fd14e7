/*
 * Preferences edit step that saves one boolean under BACKGROUND_LISTENING_ENABLED.
 */
package app.assistant;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetBackgroundListening extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Fixed per instance and copied into each instance built by create.
     */
    public final boolean enabled;

    public SetBackgroundListening(final boolean b, final Continuation completion) {
        super(2, completion);
        this.enabled = b;
    }

    @Override
    public final Continuation create(
            final Object scope, final Continuation completion) {
        // New instance per call, with the given receiver placed in its scope; this object's own
        // scope is not touched.
        final SetBackgroundListening setBackgroundListening = new SetBackgroundListening(this.enabled,
                completion);
        setBackgroundListening.scope = scope;
        return setBackgroundListening;
    }

    @Override
    public final Object invoke(
            final Object o, final Object o2) {
        return ((SetBackgroundListening) this.create((MutablePreferences) o, (Continuation) o2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(
            final Object o) {
        // Fails fast on a failure result; otherwise the boolean is boxed and written, and Unit
        // signals completion with no suspension.
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) this.scope).set(PreferenceKeys.BACKGROUND_LISTENING_ENABLED,
                this.enabled);
        return Unit.INSTANCE;
    }
}
