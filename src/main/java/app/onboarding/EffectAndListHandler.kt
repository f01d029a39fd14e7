/*
 * Acts as a one-argument callback whose behaviour is fixed by kind at construction, with source
 * and target carrying that kind's data and view model. Kinds 0, 1 and 7 fill a LazyListScope. Each
 * of them builds a key lambda, an item-type getter and a FilterListContent over one list and
 * passes them to items. Kinds 2, 3, 4, 6 and the default attach a StateRefresher to a
 * LifecycleOwner and return an ObserverDisposer. Kind 5 takes a Boolean and either enables the
 * launcher alias or sets a state to true.
 */
package app.onboarding

import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.composableLambdaInstance
import androidx.lifecycle.LifecycleOwner
import app.lazylist.ItemKeyLambda
import app.navigation.NavigateConfig
import app.obderex.ContactsViewModel
import app.obderex.DndViewModel
import app.obderex.MainViewModel
import app.obderex.PermissionsViewModel
import app.obderex.SuppressedListViewModel
import app.obderex.VoiceCommandViewModel

class EffectAndListHandler : (Any?) -> Any? {
    val kind: Int
    val target: Any?
    val source: Any?

    constructor(viewModel: MainViewModel, confirmState: MutableState<*>) {
        kind = 5
        target = viewModel
        source = confirmState
    }

    /**
     * The parameter order is source, kind, target, which differs from the field order, so a list
     * or state must be passed first.
     */
    constructor(source: Any?, kind: Int, target: Any?) {
        this.kind = kind
        this.source = source
        this.target = target
    }

    /**
     * p1 is a LazyListScope for the list kinds and a Boolean for kind 5. The observer kinds ignore
     * it. The result is Unit, except for the observer kinds, which return an ObserverDisposer.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val lazyScope = p1 as LazyListScope
                // Kinds 0 and 7 read the list from a MutableState<*> at call time, while kind 1 takes source
                // as the list itself.
                val value = (source as MutableState<*>).value as List<*>
                // The NavigateConfig, ItemKeyLambda, ItemGetter and FilterListContent indices
                // travel together per kind: 3/16/0/0 here, 4/17/1/1 for kind 1 and 6/19/4/2 for
                // kind 7.
                val keySelector = NavigateConfig(3)
                // The size and the three lambdas all use the same list snapshot, so the item count
                // matches what they index. An empty list adds zero items.
                val size = value.size
                val itemKey = ItemKeyLambda(keySelector, 16, value)
                val itemType = ItemGetter(value, 0)
                val itemContent = FilterListContent(value, target as ContactsViewModel, 0)
                lazyScope.items(size, itemKey, itemType, composableLambdaInstance(-632812321, itemContent, true))
                return Unit
            }
            1 -> {
                val lazyScope = p1 as LazyListScope
                val keySelector = NavigateConfig(4)
                val items = source as List<*>
                val size = items.size
                val itemKey = ItemKeyLambda(keySelector, 17, items)
                val itemType = ItemGetter(items, 1)
                // Here target is a callback rather than a view model.
                val itemContent = FilterListContent(items, target as (Any?) -> Any?, 1)
                lazyScope.items(size, itemKey, itemType, composableLambdaInstance(-632812321, itemContent, true))
                return Unit
            }
            2 -> {
                // Kinds 2, 3, 4, 6 and the default register an observer on owner.lifecycle. Each returns
                // an ObserverDisposer with the same owner, observer and index, numbered 0 to 4.
                val observer = StateRefresher(1, target as DndViewModel)
                val owner = source as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return ObserverDisposer(owner, 0, observer)
            }
            3 -> {
                val observer = StateRefresher(0, target as PermissionsViewModel)
                val owner = source as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return ObserverDisposer(owner, 1, observer)
            }
            4 -> {
                val observer = StateRefresher(2, target as MainViewModel)
                val owner = source as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return ObserverDisposer(owner, 2, observer)
            }
            5 -> {
                // True enables the alias component without killing the app and records it in
                // launcherAliasEnabled. False leaves the package manager alone and only sets
                // source to true.
                if (p1 as Boolean) {
                    val viewModel = target as MainViewModel
                    val context = viewModel.app
                    context.packageManager.setComponentEnabledSetting(
                        ComponentName(context.packageName, "com.lorlevik.app.LauncherAlias"),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP,
                    )
                    // This runs only after setComponentEnabledSetting returns, so the flag is not
                    // set if that call throws.
                    viewModel.launcherAliasEnabled.value = true
                } else {
                    (source as MutableState<Boolean>).value = true
                }
                return Unit
            }
            6 -> {
                val observer = StateRefresher(3, target as SuppressedListViewModel)
                val owner = source as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return ObserverDisposer(owner, 3, observer)
            }
            7 -> {
                val lazyScope = p1 as LazyListScope
                val value = (source as MutableState<*>).value as List<*>
                val keySelector = NavigateConfig(6)
                val size = value.size
                val itemKey = ItemKeyLambda(keySelector, 19, value)
                val itemType = ItemGetter(value, 4)
                // FilterListContent index 2 pairs with a SuppressedListViewModel, where index 0
                // paired with a ContactsViewModel and index 1 with a callback.
                val itemContent = FilterListContent(value, target as SuppressedListViewModel, 2)
                lazyScope.items(size, itemKey, itemType, composableLambdaInstance(-632812321, itemContent, true))
                return Unit
            }
            else -> {
                // Any kind not matched above, such as 8 or a negative value, ends here and needs a
                // VoiceCommandViewModel as target.
                val observer = StateRefresher(4, target as VoiceCommandViewModel)
                val owner = source as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return ObserverDisposer(owner, 4, observer)
            }
        }
    }
}
