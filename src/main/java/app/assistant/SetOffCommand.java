/*
 * Preferences edit step that saves the given text under OFF_COMMAND, overwriting any earlier
 * value.
 */
package app.assistant;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetOffCommand extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Written exactly as given; no trimming or case change happens here.
     */
    public final String command;

    public SetOffCommand(final String s, final Continuation completion) {
        super(2, completion);
        this.command = s;
    }

    @Override
    public final Continuation create(
            final Object scope, final Continuation completion) {
        // create and invoke together make this object a one-shot runner: invoke builds a copy
        // bound to the MutablePreferences and runs it immediately.
        final SetOffCommand setOffCommand = new SetOffCommand(this.command,
                completion);
        setOffCommand.scope = scope;
        return setOffCommand;
    }

    @Override
    public final Object invoke(
            final Object o, final Object o2) {
        return ((SetOffCommand) this.create((MutablePreferences) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(
            final Object o) {
        // Only after this check does the write take place.
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) this.scope).set(PreferenceKeys.OFF_COMMAND, this.command);
        return Unit.INSTANCE;
    }
}
