package app.translation

import android.os.Build
import android.os.Looper
import android.util.LongSparseArray
import android.view.translation.TranslationRequestValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.util.function.Consumer

/**
 * Builds translation requests for virtual views and applies the
 * translated text back to them.
 */
internal object ViewTranslationHelper {

    fun sendTranslationRequests(
        manager: AndroidContentCaptureManager,
        virtualIds: LongArray,
        supportedFormats: IntArray,
        consumer: Consumer<ViewTranslationRequest>
    ) {
        for (i in virtualIds.indices) {
            // Ids are narrowed to Int. Ids without an entry or node are skipped, so the consumer
            // may get fewer requests than ids.
            val entry = manager.currentSemanticsNodes[virtualIds[i].toInt()] ?: continue
            val node = entry.semanticsNode
            val request = ViewTranslationRequest.Builder(manager.view.autofillId, node.id.toLong())
            // All text lines of the node are sent as one value
            val sourceText = node.unmergedConfig.getOrNull(SemanticsProperties.Text)?.joinToString("\n") ?: continue
            val translationRequestValue = TranslationRequestValue.forText(AnnotatedString(sourceText))
            request.setValue(ViewTranslationRequest.ID_TEXT, translationRequestValue)
            consumer.accept(request.build())
        }
    }

    fun dispatchTranslationResponses(manager: AndroidContentCaptureManager, array: LongSparseArray<ViewTranslationResponse>) {
        // View translation responses exist only from API 31 (S). Earlier versions drop them here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        // Responses are applied on the main thread
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            applyTranslationResponses(manager, array)
        } else {
            // Off the main thread the work is posted through manager.view and runs later.
            manager.view.post { applyTranslationResponses(manager, array) }
        }
    }

    @JvmStatic
    fun applyTranslationResponses(manager: AndroidContentCaptureManager, array: LongSparseArray<ViewTranslationResponse>) {
        for (i in 0 until array.size()) {
            val key = array.keyAt(i)
            // Keys with no response or no text value are skipped.
            val response = array[key] ?: continue
            val translation = response.getValue(ViewTranslationRequest.ID_TEXT)?.text ?: continue
            val entry = manager.currentSemanticsNodes[key.toInt()] ?: continue
            val node = entry.semanticsNode
            // Only nodes that carry a SetTextSubstitution action with a callback receive the translation. The
            // callback's Boolean result is ignored.
            val action = node.unmergedConfig.getOrNull(SemanticsActions.SetTextSubstitution) ?: continue
            val callback = action.action ?: continue
            callback.invoke(AnnotatedString(translation.toString()))
        }
    }
}
