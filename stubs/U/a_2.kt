// Stands for Compose UI's materializeModifier (d).
package U

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

object a_2 {
    fun d(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}
