/*
 * Preferences edit step that writes the given LinkedHashSet as the value of AUTO_BLOCK_PACKAGES,
 * replacing the stored set.
 */
package app.assistant;

import androidx.datastore.preferences.core.MutablePreferences;

import java.util.LinkedHashSet;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetAutoBlockPackages extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Held by reference; no copy is made here, so changes to the set before a run alter what gets
     * written.
     */
    public final LinkedHashSet packages;

    public SetAutoBlockPackages(final LinkedHashSet set, final Continuation completion) {
        super(2, completion);
        this.packages = set;
    }

    @Override
    public final Continuation create(
            final Object scope, final Continuation completion) {
        final SetAutoBlockPackages setAutoBlockPackages = new SetAutoBlockPackages(this.packages,
                completion);
        setAutoBlockPackages.scope = scope;
        return setAutoBlockPackages;
    }

    @Override
    public final Object invoke(
            final Object o, final Object o2) {
        // invoke always runs on a new instance from create, whose scope is the preferences
        // argument.
        return ((SetAutoBlockPackages) this.create((MutablePreferences) o, (Continuation) o2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(
            final Object o) {
        // A failed incoming result is rethrown, so nothing is written in that case.
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) this.scope).set(PreferenceKeys.AUTO_BLOCK_PACKAGES,
                this.packages);
        return Unit.INSTANCE;
    }
}
