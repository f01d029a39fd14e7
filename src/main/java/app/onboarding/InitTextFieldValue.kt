/*
 * Fills an empty TextFieldValue state from a string state when invoked as a suspend function with
 * a CoroutineScope. A state that already holds a value is kept, so running it again does not
 * overwrite text the user has edited.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope

class InitTextFieldValue(
    private val textFieldValueState: MutableState<TextFieldValue?>,
    private val textState: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val tfValue = textFieldValueState.value
        if (tfValue == null) {
            val textValue = textState.value
            if (textValue != null) {
                val text = textState.value!!
                // Place the cursor at the end of the initial text
                val textLengthSelection = TextRange(text.length)
                // Example: text "hello" gives TextRange(5), a collapsed selection at index 5,
                // which puts the caret after the last character.
                val tfValueWithSelection = TextFieldValue(text = text, selection = textLengthSelection)
                textFieldValueState.value = tfValueWithSelection
            }
        }
    }
}
