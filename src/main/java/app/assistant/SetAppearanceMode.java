/*
 * Preferences edit step that records one AppearanceMode under APPEARANCE_MODE as the constant's
 * name.
 */
package app.assistant;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetAppearanceMode extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final AppearanceMode mode;

    public SetAppearanceMode(final AppearanceMode appearanceMode, final Continuation completion) {
        super(2, completion);
        this.mode = appearanceMode;
    }

    @Override
    public final Continuation create(
            final Object scope, final Continuation completion) {
        // A fresh instance per run carries the same mode, so this one keeps no receiver from
        // earlier runs.
        final SetAppearanceMode setAppearanceMode = new SetAppearanceMode(this.mode,
                completion);
        setAppearanceMode.scope = scope;
        return setAppearanceMode;
    }

    @Override
    public final Object invoke(
            final Object o, final Object o2) {
        // The first argument is cast to MutablePreferences; anything else throws
        // ClassCastException here.
        return ((SetAppearanceMode) this.create((MutablePreferences) o, (Continuation) o2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(
            final Object o) {
        // After the failure check, mode.name() is written, e.g. DARK is saved as "DARK"; a null
        // mode would throw NullPointerException.
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) this.scope).set(PreferenceKeys.APPEARANCE_MODE, this.mode.name());
        return Unit.INSTANCE;
    }
}
