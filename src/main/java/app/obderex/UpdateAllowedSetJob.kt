package app.obderex

import app.assistant.SetAutoBlockPackages
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private val allowedSetEdits = Mutex()

/**
 * Starts from the stored set, read under a lock so that each change sees the one before it. Adding
 * a present name or removing an absent one changes nothing.
 */
suspend fun UpdateAllowedSetJob(context: DndViewModel, allowed: Boolean, packageName: String) = allowedSetEdits.withLock {
    val current    = context.app.settings.autoBlockPackages.first()
    val newAllowed = if (allowed) current + packageName else current.minus(packageName)
    context.app.settings.edit(SetAutoBlockPackages(LinkedHashSet(newAllowed), null))
}
