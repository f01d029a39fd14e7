/*
 * Preferences edit step that stores whether voice commands are on, as a boolean under
 * VOICE_COMMANDS_ENABLED.
 */
package app.assistant;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetVoiceCommandsEnabled extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * The value to write; the same for every run of this instance and its copies.
     */
    public final boolean enabled;

    public SetVoiceCommandsEnabled(final boolean b, final Continuation completion) {
        super(2, completion);
        this.enabled = b;
    }

    @Override
    public final Continuation create(
            final Object scope, final Continuation completion) {
        // Gives a new instance the same flag and the receiver passed in; the receiver must be
        // MutablePreferences, as invoke casts it.
        final SetVoiceCommandsEnabled setVoiceCommandsEnabled = new SetVoiceCommandsEnabled(this.enabled,
                completion);
        setVoiceCommandsEnabled.scope = scope;
        return setVoiceCommandsEnabled;
    }

    @Override
    public final Object invoke(
            final Object o, final Object o2) {
        return ((SetVoiceCommandsEnabled) this.create((MutablePreferences) o, (Continuation) o2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(
            final Object o) {
        // An incoming failure is rethrown and nothing is written.
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) this.scope).set(PreferenceKeys.VOICE_COMMANDS_ENABLED,
                this.enabled);
        return Unit.INSTANCE;
    }
}
