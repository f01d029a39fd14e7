/*
 * Preferences edit step that copies each field of one PreviousDndState into its matching prev_*
 * int key. invoke receives the MutablePreferences, create places it in scope on a new instance,
 * and invokeSuspend performs the five writes and returns Unit without suspending.
 */
package app.assistant;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SavePreviousDndState extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Captured at construction and passed unchanged to every instance create makes.
     */
    public final PreviousDndState state;

    public SavePreviousDndState(PreviousDndState previousDndState, Continuation completion) {
        super(2, completion);
        this.state = previousDndState;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        var savePreviousDndState = new SavePreviousDndState(this.state, completion);
        savePreviousDndState.scope = obj;
        return savePreviousDndState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SavePreviousDndState) create((MutablePreferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the incoming result is a failure, before any key is written.
        ResultKt.throwOnFailure(obj);
        MutablePreferences preferences = (MutablePreferences) this.scope;
        // Each int is boxed and all five writes go to the same MutablePreferences, e.g. UNSET
        // stores -1 under PREV_INTERRUPTION_FILTER and 0 under the other four.
        preferences.set(PreferenceKeys.PREV_INTERRUPTION_FILTER, new Integer(this.state.interruptionFilter));
        preferences.set(PreferenceKeys.PREV_PRIORITY_CATEGORIES, new Integer(this.state.priorityCategories));
        preferences.set(PreferenceKeys.PREV_PRIORITY_CALL_SENDERS, new Integer(this.state.priorityCallSenders));
        preferences.set(PreferenceKeys.PREV_PRIORITY_MESSAGE_SENDERS, new Integer(this.state.priorityMessageSenders));
        preferences.set(PreferenceKeys.PREV_SUPPRESSED_VISUAL_EFFECTS, new Integer(this.state.suppressedVisualEffects));
        return Unit.INSTANCE;
    }
}
