/*
 * Turns a stream of Preferences snapshots into a stream of one setting's value, chosen by mode,
 * and passes each value to a downstream collector. On a first call, emit wraps the caller's
 * continuation in a new frame for its mode and calls forward. forward maps the snapshot with map
 * and hands the value to downstream.emit. If downstream suspends, COROUTINE_SUSPENDED is returned
 * up the stack. Later the frame's invokeSuspend sets its label's sign bit and re-enters emit with
 * a null value, which takes the resumed path. The collector's only state is its two final fields,
 * downstream and mode, set in the constructor.
 */
package app.assistant;

import androidx.datastore.preferences.core.Preferences;

import java.util.Collections;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collector behind IndexedFlow: maps each Preferences snapshot to the value that mode names and
 * emits it downstream. Modes: 0 privacy mode, 1 previous DND state, 2 auto-dismiss packages,
 * 3 appearance mode, 4 voice commands enabled, 5 background listening, 6 on command, 7 off command,
 * 8 onboarding completed. Each mode suspends through its own continuation class.
 */
public final class IndexedCollector implements FlowCollector {

    /**
     * Receives the mapped value, not the raw Preferences.
     */
    public final FlowCollector downstream;

    /**
     * The same value selects both the continuation class in emit and the key in map, so a case
     * added to one switch needs its match in the other.
     */
    public final int mode;

    public IndexedCollector(FlowCollector downstream, int mode) {
        this.downstream = downstream;
        this.mode = mode;
    }

    /**
     * The value is ignored on the resume path, which is why the frames can pass null. A
     * continuation of another class, or one without the sign bit, gets a fresh frame that
     * completes into it.
     */
    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A frame that comes back with the sign bit of its label set is this collector being
        // resumed after downstream suspended: the emission is done.
        switch (this.mode) {
            // Example for mode 0: the first call carries the caller's continuation, so a new
            // PrivacyModeContinuation is made. If downstream suspends, its resume makes the label
            // MIN_VALUE, and the next pass returns here through resumed.
            case 0:
                if (continuation instanceof PrivacyModeContinuation && (((PrivacyModeContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                    return resumed(((PrivacyModeContinuation) continuation).result);
                }
                return forward(value, new PrivacyModeContinuation(this, continuation));
            case 1:
                if (continuation instanceof PreviousDndStateContinuation && (((PreviousDndStateContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                    return resumed(((PreviousDndStateContinuation) continuation).result);
                }
                return forward(value, new PreviousDndStateContinuation(this, continuation));
            case 2:
                if (continuation instanceof AutoBlockPackagesContinuation && (((AutoBlockPackagesContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                    return resumed(((AutoBlockPackagesContinuation) continuation).result);
                }
                return forward(value, new AutoBlockPackagesContinuation(this, continuation));
            case 3:
                if (continuation instanceof AppearanceModeContinuation && (((AppearanceModeContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                    return resumed(((AppearanceModeContinuation) continuation).result);
                }
                return forward(value, new AppearanceModeContinuation(this, continuation));
            case 4:
                if (continuation instanceof VoiceCommandsEnabledContinuation && (((VoiceCommandsEnabledContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                    return resumed(((VoiceCommandsEnabledContinuation) continuation).result);
                }
                return forward(value, new VoiceCommandsEnabledContinuation(this, continuation));
            case 5:
                if (continuation instanceof BackgroundListeningContinuation && (((BackgroundListeningContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                    return resumed(((BackgroundListeningContinuation) continuation).result);
                }
                return forward(value, new BackgroundListeningContinuation(this, continuation));
            case 6:
                if (continuation instanceof OnCommandContinuation && (((OnCommandContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                    return resumed(((OnCommandContinuation) continuation).result);
                }
                return forward(value, new OnCommandContinuation(this, continuation));
            case 7:
                if (continuation instanceof OffCommandContinuation && (((OffCommandContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                    return resumed(((OffCommandContinuation) continuation).result);
                }
                return forward(value, new OffCommandContinuation(this, continuation));
            default:
                if (continuation instanceof OnboardingCompletedContinuation && (((OnboardingCompletedContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                    return resumed(((OnboardingCompletedContinuation) continuation).result);
                }
                return forward(value, new OnboardingCompletedContinuation(this, continuation));
        }
    }

    /**
     * Rethrows a failure that downstream resumed with; otherwise the emission ends with Unit.
     */
    private Object resumed(Object result) {
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }

    /**
     * Only the suspension marker is passed through as is. Any other return from downstream becomes
     * Unit.
     */
    private Object forward(Object value, Continuation frame) {
        Object emitted = this.downstream.emit(map((Preferences) value), frame);
        return emitted == CoroutineSingletons.COROUTINE_SUSPENDED ? emitted : Unit.INSTANCE;
    }

    private Object map(Preferences preferences) {
        switch (this.mode) {
            case 0:
                return orDefault(preferences.get(PreferenceKeys.PRIVACY_MODE_ON), Boolean.FALSE);
            case 1: {
                // The stored filter decides everything: without it the state is UNSET, whatever
                // the other four keys hold. With a filter of 3 and no other keys, the result is
                // PreviousDndState(3, 0, 0, 0, 0).
                Integer filter = (Integer) preferences.get(PreferenceKeys.PREV_INTERRUPTION_FILTER);
                if (filter == null) {
                    return PreviousDndState.UNSET;
                }
                return new PreviousDndState(filter,
                        (Integer) orDefault(preferences.get(PreferenceKeys.PREV_PRIORITY_CATEGORIES), 0),
                        (Integer) orDefault(preferences.get(PreferenceKeys.PREV_PRIORITY_CALL_SENDERS), 0),
                        (Integer) orDefault(preferences.get(PreferenceKeys.PREV_PRIORITY_MESSAGE_SENDERS), 0),
                        (Integer) orDefault(preferences.get(PreferenceKeys.PREV_SUPPRESSED_VISUAL_EFFECTS), 0));
            }
            case 2:
                // A missing key reads as an empty set rather than null.
                return orDefault(preferences.get(PreferenceKeys.AUTO_BLOCK_PACKAGES), (Set) Collections.emptySet());
            case 3: {
                // A stored name that no constant has any more reads as SYSTEM.
                Object name = preferences.get(PreferenceKeys.APPEARANCE_MODE);
                // A missing key gives a null name, which equals no constant's name, so it also
                // ends at SYSTEM.
                for (AppearanceMode appearanceMode : AppearanceMode.values()) {
                    if (appearanceMode.name().equals(name)) {
                        return appearanceMode;
                    }
                }
                return AppearanceMode.SYSTEM;
            }
            case 4:
                return orDefault(preferences.get(PreferenceKeys.VOICE_COMMANDS_ENABLED), Boolean.FALSE);
            case 5:
                return orDefault(preferences.get(PreferenceKeys.BACKGROUND_LISTENING_ENABLED), Boolean.FALSE);
            case 6:
                // Modes 6 and 7 have no default, so an unsaved command reaches downstream as null.
                return preferences.get(PreferenceKeys.ON_COMMAND);
            case 7:
                return preferences.get(PreferenceKeys.OFF_COMMAND);
            default:
                // Covers mode 8 and any mode outside 0 to 7.
                return orDefault(preferences.get(PreferenceKeys.ONBOARDING_COMPLETED), Boolean.FALSE);
        }
    }

    /**
     * Only null is replaced, so a stored false or an empty set passes through unchanged.
     */
    private static Object orDefault(Object value, Object fallback) {
        return value != null ? value : fallback;
    }
}
