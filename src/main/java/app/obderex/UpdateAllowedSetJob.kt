package app.obderex

import app.assistant.SetAutoBlockPackages

/**
 * Starts from allowedFlow's current value, which is empty until settings emit. Adding a present
 * name or removing an absent one changes nothing.
 */
suspend fun UpdateAllowedSetJob(context: DndViewModel, allowed: Boolean, packageName: String) {
    val current    = context.allowedFlow.value
    val newAllowed = if (allowed) current + packageName else current.minus(packageName)
    context.app.settings.edit(SetAutoBlockPackages(LinkedHashSet(newAllowed), null))
}
