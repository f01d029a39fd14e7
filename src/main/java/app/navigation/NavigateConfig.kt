package app.navigation

import androidx.navigation.PopUpToBuilder
import app.assistant.ContactPickResult
import app.model.AppPackageItem
import com.lorlevik.app.data.db.AllowedContactEntity
import com.lorlevik.app.data.db.SuppressedNotificationEntity
import routing.RouteOptions

/** Navigation options that pop up to "root", or key selectors for list entries, selected by [kind]. */
class NavigateConfig(val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // Kinds 0 to 2 configure the options the same way, mutating arg and returning Unit.
            0, 1, 2 -> {
                val options = arg as RouteOptions
                if ("root".isBlank()) {
                    throw IllegalArgumentException("Cannot pop up to an empty route")
                }
                options.popUpToRoute = "root"
                options.popUpToId = -1
                options.inclusive = false
                // inclusive is set to false and then overwritten. Its final value is true, copied
                // from a fresh PopUpToBuilder.
                options.inclusive = PopUpToBuilder().apply {
                    this.inclusive = true
                }.inclusive
                options.saveState = false
            }
            3 -> {
                // Kinds 3 to 6 return the entity's id as the item key, and a wrong entity type
                // throws ClassCastException.
                val contact = arg as AllowedContactEntity
                return contact.contactId
            }
            4 -> {
                val pick = arg as ContactPickResult
                return pick.id
            }
            5 -> {
                val app = arg as AppPackageItem
                return app.id
            }
            else -> {
                val item = arg as SuppressedNotificationEntity
                return item.id
            }
        }
        // Only the options branch reaches here, because every other branch returns its id.
        return Unit
    }
}
