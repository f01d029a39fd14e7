/*
 * Seeds a nullable TextFieldValue state from a string state: when the field state is null and the
 * string state holds text, it stores that text with the caret placed after it.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope

class InitTextFieldValueAlt(
    private val textFieldValueState: MutableState<TextFieldValue?>,
    private val textState: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null string leaves the field state null, so a later run can still seed it once text
        // arrives.
        if (textFieldValueState.value == null) {
            val textValue = textState.value
            if (textValue != null) {
                val value = textState.value!!
                // Place the cursor at the end of the initial text
                val valueLengthSelection = TextRange(value.length)
                val tfv = TextFieldValue(text = value, selection = valueLengthSelection)
                textFieldValueState.value = tfv
            }
        }
    }
}
