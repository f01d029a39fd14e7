package rows

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.onboarding.OnboardingCardContent
import app.onboarding.OnboardingStep
import app.ui.composeWith
import app.ui.contentOf

/**
 * A row of the onboarding step list: the step's card. [kind] tells the row kinds apart.
 */
class ListItemContent(val kind: Int, val items: List<*>) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) =
        composeWith(composer, changed) {
            Card(Modifier.fillMaxWidth(), content = contentOf(-632812322, OnboardingCardContent(items[index] as OnboardingStep, 1)))
        }
}
