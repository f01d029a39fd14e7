/*
 * Preferences edit step that stores the given command text under ON_COMMAND.
 */
package app.assistant;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetOnCommand extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Passed unchanged to every instance create builds.
     */
    public final String command;

    public SetOnCommand(final String s, final Continuation completion) {
        super(2, completion);
        this.command = s;
    }

    @Override
    public final Continuation create(
            final Object scope, final Continuation completion) {
        final SetOnCommand setOnCommand = new SetOnCommand(this.command,
                completion);
        setOnCommand.scope = scope;
        return setOnCommand;
    }

    @Override
    public final Object invoke(
            final Object o, final Object o2) {
        // Casts the receiver to MutablePreferences and the second argument to Continuation, then
        // runs the body once with Unit.
        return ((SetOnCommand) this.create((MutablePreferences) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(
            final Object o) {
        // A failure passed in is rethrown before the write; on success the string replaces
        // whatever ON_COMMAND held.
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) this.scope).set(PreferenceKeys.ON_COMMAND, this.command);
        return Unit.INSTANCE;
    }
}
