/*
 * Preferences edit step that sets ONBOARDING_COMPLETED to true; it captures no value, so every run
 * writes the same thing.
 */
package app.assistant;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetOnboardingCompleted extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    @Override
    public final Continuation create(
            final Object scope, final Continuation completion) {
        // The arity passed is 2, matching the receiver and continuation that invoke supplies.
        final SetOnboardingCompleted setOnboardingCompleted = new SetOnboardingCompleted(
                2, completion);
        setOnboardingCompleted.scope = scope;
        return setOnboardingCompleted;
    }

    @Override
    public final Object invoke(
            final Object o, final Object o2) {
        return ((SetOnboardingCompleted) this.create((MutablePreferences) o, (Continuation) o2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(
            final Object o) {
        // Rethrows an incoming failure; otherwise the write is unconditional, so running it twice
        // leaves the same stored true.
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) this.scope).set(
                PreferenceKeys.ONBOARDING_COMPLETED,
                Boolean.valueOf(true));
        return Unit.INSTANCE;
    }

    /**
     * Takes the arity directly, unlike the other Set* classes whose constructors fix it at 2.
     */
    public SetOnboardingCompleted(final int arity, final Continuation completion) {
        super(arity, completion);
    }
}
