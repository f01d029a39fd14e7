package app.assistant

/**
 * One contact offered by the picker: its first phone row. [starred] is the contact's star before
 * it was allowed.
 */
data class ContactPickResult(
    val contactId: Long,
    val lookupKey: String,
    val title: String,
    val subtitle: String?,
    val starred: Boolean,
) {
    val id: Long get() = contactId
}
