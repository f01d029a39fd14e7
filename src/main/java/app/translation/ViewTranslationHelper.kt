package app.translation

import B0.g_2
import W.c_2
import android.os.Build
import android.os.Looper
import android.util.LongSparseArray
import android.view.translation.TranslationRequestValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import java.util.function.Consumer
import W.d
import W.e
import W.f
import t0.O0_2
import t0.a
import z0.a_2
import z0.i_2
import z0.r_2
import z0.b
import z0.d
import z0.g
import z0.j
import z0.u

/**
 * Builds translation requests for virtual views and applies the
 * translated text back to them.
 */
internal object ViewTranslationHelper {

    fun sendTranslationRequests(
        manager: c_2,
        virtualIds: LongArray,
        supportedFormats: IntArray,
        consumer: Consumer<ViewTranslationRequest>
    ) {
        for (i in virtualIds.indices) {
            // Ids are narrowed to Int. Ids without an entry or node are skipped, so the consumer
            // may get fewer requests than ids.
            val entry = manager.f().e(virtualIds[i].toInt()) as O0_2? ?: continue
            val node = entry.a ?: continue
            val request = ViewTranslationRequest.Builder(manager.d.autofillId, node.g.toLong())
            // All text lines of the node are sent as one value
            val sourceText = (node.d.d[r_2.u] as List<*>?)?.joinToString("\n") ?: continue
            val translationRequestValue = TranslationRequestValue.forText(g_2(sourceText))
            request.setValue(ViewTranslationRequest.ID_TEXT, translationRequestValue)
            consumer.accept(request.build())
        }
    }

    fun dispatchTranslationResponses(manager: c_2, array: LongSparseArray<ViewTranslationResponse>) {
        // View translation responses exist only from API 31 (S). Earlier versions drop them here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        // Responses are applied on the main thread
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            applyTranslationResponses(manager, array)
        } else {
            // Off the main thread the work is posted through manager.d and runs later.
            manager.d.post { applyTranslationResponses(manager, array) }
        }
    }

    @JvmStatic
    fun applyTranslationResponses(manager: c_2, array: LongSparseArray<ViewTranslationResponse>) {
        for (i in 0 until array.size()) {
            val key = array.keyAt(i)
            // Keys with no response or no text value are skipped.
            val response = array[key] ?: continue
            val translation = response.getValue(ViewTranslationRequest.ID_TEXT)?.text ?: continue
            val entry = manager.f().e(key.toInt()) as O0_2? ?: continue
            val node = entry.a ?: continue
            // Only nodes that carry an i_2.j action with a callback receive the translation. The
            // callback's Boolean result is ignored.
            val action = node.d.d[i_2.j] as a_2? ?: continue
            val callback = action.b as ((g_2) -> Boolean)? ?: continue
            callback.invoke(g_2(translation.toString()))
        }
    }
}
