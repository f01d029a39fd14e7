/*
 * Immutable value of five ints that SavePreviousDndState writes to preferences. equals, hashCode
 * and toString all use the same five fields, so two instances built from equal numbers behave
 * alike in comparisons and as map keys.
 */
package app.assistant;

import util.HashCodes;

public final class PreviousDndState {
    /**
     * Shared marker with interruptionFilter -1 and every other field 0; because equals compares
     * values, any state built from those same numbers equals UNSET.
     */
    public static final PreviousDndState UNSET = new PreviousDndState(-1, 0, 0, 0, 0);
    public final int interruptionFilter;
    public final int priorityCallSenders;
    public final int priorityCategories;
    public final int priorityMessageSenders;
    public final int suppressedVisualEffects;

    /**
     * Parameter order is interruptionFilter, priorityCategories, priorityCallSenders,
     * priorityMessageSenders, suppressedVisualEffects, not the field declaration order; mixing up
     * the middle three still compiles since all are int.
     */
    public PreviousDndState(
            final int interruptionFilter,
            final int priorityCategories,
            final int priorityCallSenders,
            final int priorityMessageSenders,
            final int suppressedVisualEffects) {
        this.interruptionFilter = interruptionFilter;
        this.priorityCategories = priorityCategories;
        this.priorityCallSenders = priorityCallSenders;
        this.priorityMessageSenders = priorityMessageSenders;
        this.suppressedVisualEffects = suppressedVisualEffects;
    }

    @Override
    public final boolean equals(final Object o) {
        {
            // Identity short-cut; otherwise each field is compared in turn and the first mismatch
            // returns false.
            if (this == o) {
                return true;
            }
            if (!(o instanceof PreviousDndState)) {
                return false;
            }
            final PreviousDndState previousDndState = (PreviousDndState) o;
            if (this.interruptionFilter != previousDndState.interruptionFilter) {
                return false;
            }
            if (this.priorityCategories != previousDndState.priorityCategories) {
                return false;
            }
            if (this.priorityCallSenders != previousDndState.priorityCallSenders) {
                return false;
            }
            if (this.priorityMessageSenders != previousDndState.priorityMessageSenders) {
                return false;
            }
            if (this.suppressedVisualEffects != previousDndState.suppressedVisualEffects) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order through HashCodes.mix, then adds
        // suppressedVisualEffects; it reads exactly the fields equals compares, so equal states
        // hash alike.
        return Integer.hashCode(this.suppressedVisualEffects) + HashCodes.mix(this.priorityMessageSenders, HashCodes.mix(this.priorityCallSenders, HashCodes.mix(this.priorityCategories, Integer.hashCode(this.interruptionFilter) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        return "PreviousDndState(interruptionFilter=" + this.interruptionFilter + ", priorityCategories=" + this.priorityCategories + ", priorityCallSenders=" + this.priorityCallSenders + ", priorityMessageSenders=" + this.priorityMessageSenders + ", suppressedVisualEffects=" + this.suppressedVisualEffects + ")";
    }
}
