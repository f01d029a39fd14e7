// Stands for Compose runtime's MutableState; setValue is the setter of its value, as the compiled calls name it.
package I

import androidx.compose.runtime.MutableState

typealias d0_2 = MutableState<*>

@Suppress("UNCHECKED_CAST")
fun MutableState<*>.setValue(value: Any?) {
    (this as MutableState<Any?>).value = value
}
