/*
 * Three appearance choices; SetAppearanceMode saves the chosen constant's name as text.
 */
package app.assistant;

public enum AppearanceMode {
    LIGHT,
    DARK,
    SYSTEM
}
