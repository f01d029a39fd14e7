/*
 * Names the entries kept in a DataStore Preferences store; the Set* classes and
 * SavePreviousDndState here write through these constants.
 */
package app.assistant;

import androidx.datastore.preferences.core.Preferences;

/**
 * Only static fields; abstract so it is not instantiated directly.
 */
public abstract class PreferenceKeys {
    /**
     * Stored as an AppearanceMode constant name, e.g. "SYSTEM".
     */
    public static final Preferences.Key APPEARANCE_MODE = new Preferences.Key("appearance_mode");
    public static final Preferences.Key AUTO_BLOCK_PACKAGES =
            new Preferences.Key("auto_block_packages");
    public static final Preferences.Key BACKGROUND_LISTENING_ENABLED =
            new Preferences.Key("background_listening_enabled");
    /**
     * The key's string is what locates the stored entry, so changing a string here leaves values
     * saved under the old name unread.
     */
    public static final Preferences.Key OFF_COMMAND = new Preferences.Key("off_command");
    public static final Preferences.Key ON_COMMAND = new Preferences.Key("on_command");
    public static final Preferences.Key ONBOARDING_COMPLETED =
            new Preferences.Key("onboarding_completed");
    /**
     * The five prev_* keys hold ints written together by SavePreviousDndState from one
     * PreviousDndState.
     */
    public static final Preferences.Key PREV_INTERRUPTION_FILTER =
            new Preferences.Key("prev_interruption_filter");
    public static final Preferences.Key PREV_PRIORITY_CALL_SENDERS =
            new Preferences.Key("prev_priority_call_senders");
    public static final Preferences.Key PREV_PRIORITY_CATEGORIES =
            new Preferences.Key("prev_priority_categories");
    public static final Preferences.Key PREV_PRIORITY_MESSAGE_SENDERS =
            new Preferences.Key("prev_priority_message_senders");
    public static final Preferences.Key PREV_SUPPRESSED_VISUAL_EFFECTS =
            new Preferences.Key("prev_suppressed_visual_effects");
    public static final Preferences.Key PRIVACY_MODE_ON = new Preferences.Key("privacy_mode_on");
    public static final Preferences.Key VOICE_COMMANDS_ENABLED =
            new Preferences.Key("voice_commands_enabled");
}
