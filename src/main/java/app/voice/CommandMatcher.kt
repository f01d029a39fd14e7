package app.voice

/**
 * True when one of the heard candidates contains the command, ignoring case and surrounding
 * blanks. A missing or blank command matches nothing.
 */
fun matchesCommand(command: String?, heard: List<String>): Boolean {
    val wanted = command?.trim()?.lowercase()
    if (wanted.isNullOrEmpty()) return false
    return heard.any { it.lowercase().contains(wanted) }
}
