/*
 * Checks ViewTranslationHelper against a real Compose view under Robolectric. A screen with two
 * texts is composed, the id of every semantics node is passed to sendTranslationRequests, and the
 * collected requests must cover exactly the text nodes. A response is then built for the Hello
 * node and dispatched, after which the tree must carry Hallo as a text substitution.
 */
package com.lorlevik.app

import android.os.Looper
import android.util.LongSparseArray
import android.view.ViewGroup
import android.view.translation.TranslationResponseValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.translation.ViewTranslationHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ViewTranslationHelperTest {
    /**
     * Collects every node of the unmerged tree depth first, the root included, whether or not it
     * has text.
     */
    private fun AndroidComposeView.nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out += node
            node.children.forEach(::walk)
        }
        walk(semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    /**
     * Joins several text values with the default separator. Returns null for a node without text.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /** One request per text node of a composed screen; a response is applied through SetTextSubstitution. */
    @Test
    fun requestsPerTextNodeAndAppliesResponse() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { Column { Text("Hello"); Text("World") } }
        // Idles the main looper so the composition exists before the views are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // Walks from the content frame to the compose view and then to its AndroidComposeView
        // child.
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val view = content.getChildAt(0) as AndroidComposeView
        val manager = view.contentCaptureManager

        val requests = mutableListOf<ViewTranslationRequest>()
        // Passes ids of all nodes, text or not. Only two requests are expected, so nodes without
        // text must produce none.
        val ids = view.nodes().map { it.id.toLong() }.toLongArray()
        // The empty int array is passed as it stands. requests::add collects each request in the
        // order it is sent.
        ViewTranslationHelper.sendTranslationRequests(manager, ids, intArrayOf(), requests::add)
        val byText = requests.associate { it.getValue(ViewTranslationRequest.ID_TEXT).text.toString() to it.autofillId }
        assertEquals(setOf("Hello", "World"), byText.keys)
        assertEquals(2, requests.size)

        val hello = view.nodes().single { it.text() == "Hello" }
        // The request's autofill id carries the node id as its virtual child id, which links a
        // response back to that node.
        assertEquals(hello.id.toLong(), byText["Hello"]!!.virtualChildLongId)
        val responses = LongSparseArray<ViewTranslationResponse>()
        responses.put(
            hello.id.toLong(),
            ViewTranslationResponse.Builder(view.autofillId)
                .setValue(ViewTranslationRequest.ID_TEXT, TranslationResponseValue.Builder(0).setText("Hallo").build())
                .build(),
        )
        ViewTranslationHelper.dispatchTranslationResponses(manager, responses)
        // Idles again so the dispatched substitution reaches the semantics tree before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Only Hello may gain a substitution. World must stay without one.
        val substituted = view.nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.TextSubstitution)?.text }
        assertEquals(listOf("Hallo"), substituted)
    }
}
