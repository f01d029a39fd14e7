// Stands for Compose UI's AndroidContentCaptureManager (the compose view's translation helper): d is its view,
// f() the current semantics nodes by id, and e(id) the lookup in that map.
package W

import androidx.collection.IntObjectMap
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds

internal typealias c_2 = AndroidContentCaptureManager

internal val AndroidContentCaptureManager.d: AndroidComposeView get() = view

internal fun AndroidContentCaptureManager.f(): IntObjectMap<SemanticsNodeWithAdjustedBounds> = currentSemanticsNodes

fun <V> IntObjectMap<V>.e(id: Int): V? = get(id)
