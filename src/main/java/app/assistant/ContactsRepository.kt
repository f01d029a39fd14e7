package app.assistant

/**
 * Gives the view models the contacts source.
 */
class ContactsRepository(val source: ContactsProvider)
