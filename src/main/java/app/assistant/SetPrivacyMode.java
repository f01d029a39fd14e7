/*
 * Preferences edit step that writes one boolean to PRIVACY_MODE_ON.
 */
package app.assistant;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetPrivacyMode extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Chosen at construction and copied by create into each run's instance.
     */
    public final boolean enabled;

    public SetPrivacyMode(final boolean b, final Continuation completion) {
        super(2, completion);
        this.enabled = b;
    }

    @Override
    public final Continuation create(
            final Object scope, final Continuation completion) {
        final SetPrivacyMode setPrivacyMode = new SetPrivacyMode(this.enabled,
                completion);
        setPrivacyMode.scope = scope;
        return setPrivacyMode;
    }

    @Override
    public final Object invoke(
            final Object o, final Object o2) {
        // Builds a fresh instance bound to the MutablePreferences argument and runs its body at
        // once; the body never suspends.
        return ((SetPrivacyMode) this.create((MutablePreferences) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(
            final Object o) {
        // Reading the key before the failure check has no effect on the outcome; a failure is
        // still rethrown before anything is written.
        final Preferences.Key privacyModeKey = PreferenceKeys.PRIVACY_MODE_ON;
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) this.scope).set(privacyModeKey, this.enabled);
        return Unit.INSTANCE;
    }
}
