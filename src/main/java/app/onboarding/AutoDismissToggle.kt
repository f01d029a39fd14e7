package app.onboarding

import androidx.lifecycle.viewModelScope
import app.model.AppPackageItem
import app.obderex.DndViewModel
import app.obderex.UpdateAllowedSetJob
import kotlinx.coroutines.launch

/**
 * The auto-dismiss switch of one app: adds its package to the stored set or takes it out.
 */
class AutoDismissToggle(val viewModel: DndViewModel, val item: AppPackageItem) : (Any?) -> Any? {
    override fun invoke(checked: Any?): Any? =
        viewModel.viewModelScope.launch { UpdateAllowedSetJob(viewModel, checked as Boolean, item.packageName) }
}
