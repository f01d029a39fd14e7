package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.onboarding.FilterCardContent
import com.lorlevik.app.data.db.AllowedContactEntity
import com.lorlevik.app.data.db.SuppressedNotificationEntity

/** A row of the allowed calls list: the contact's card with its remove button. */
object AllowedContactItems {
    fun AllowedContactItem(contact: AllowedContactEntity, onRemove: () -> Any?, composer: Composer, changed: Int) =
        composeWith(composer, changed) {
            Card(Modifier.fillMaxWidth().padding(vertical = 4.dp), content = contentOf(-1338425110, FilterCardContent(onRemove, 1, contact)))
        }
}

/** A row of the suppressed notifications list: the notification's card with its delete button. */
object SuppressedNotificationItems {
    fun SuppressedNotificationItem(notification: SuppressedNotificationEntity, onDelete: () -> Any?, composer: Composer, changed: Int) =
        composeWith(composer, changed) {
            Card(Modifier.fillMaxWidth().padding(vertical = 4.dp), content = contentOf(-1338425111, FilterCardContent(onDelete, 3, notification)))
        }
}
