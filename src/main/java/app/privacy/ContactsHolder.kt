/*
 * Holds a ContactsRepository as a single property set at construction.
 */
package app.privacy

import app.assistant.ContactsRepository

class ContactsHolder(val contactsRepository: ContactsRepository)
