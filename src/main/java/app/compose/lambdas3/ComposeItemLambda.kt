/*
 * Adapts one behavior, picked by an Int kind, to a three-argument function that mostly supplies
 * lazy list item content. invoke sends kinds 0 to 8 into the shared content lambda by casting it
 * to a form that takes the argument, the Composer and the change flags, so callers must pass those
 * as the second and third values. Kind 9 hands a Throwable to the callback, and every other kind
 * hands over the position from a PointerInputChange. The callback is the only outlet for each
 * kind, and what it receives differs by kind.
 */
package app.compose.lambdas3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputChange
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItem
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType
import com.syrino.android.features.onboarding.external.screens.searchnetwork.screens.RegularDrilldownItem
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerSize
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle

/**
 * callback gets the LazyItemScope for kinds 0, 4, 5, 6, 7 and 8, a Throwable for 9, and an Offset
 * for kinds above 9 or below 0; kinds 1 to 3 hand it to the item composables as their click
 * handler.
 */
internal class ComposeItemLambda(
    private val callback: (Any?) -> Unit,
    private val kind : Int
): (Any?, Any?, Any?) -> Unit {

    // Item content for kinds 0 to 8; their callers pass the Composer and the change flags as second and third argument
    private val content: @Composable (Any?) -> Unit = { p1 ->
        when (kind) {
            0 -> {
                // Kinds 0 and 5 draw the same centered 40-size spinner with top spacing; the
                // LazyItemScope receiver is what makes fillParentMaxWidth available.
                val item = p1 as LazyItemScope
                item.apply {
                    Row(
                        modifier = Modifier
                            .fillParentMaxWidth()
                            .padding(top = MNTheme.spaces.spacing200),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top,
                    ) {
                        SpinnerComponent(
                            size = SpinnerSize.SIZE_40,
                            style = SpinnerStyle.DEFAULT
                        )
                    }
                }
                // This call sits in the composable body, so it fires each time the item is
                // composed, not on any user action.
                callback(item)
            }
            1 -> {
                val item = p1 as DrilldownRendererData
                // Only regular items produce UI; a CustomItem renders nothing here.
                when (item) {
                    is DrilldownRendererData.RegularItem -> RegularDrilldownItem(drilldownRendererData = item, onOptionClick =callback)
                    is DrilldownRendererData.CustomItem -> {}
                }
            }
            2 -> {
                QuickCreateItem(type = QuickCreateItemType.SolmeBex, onOptionClick=callback)
            }
            3 -> {
                QuickCreateItem(type = QuickCreateItemType.Collection, onOptionClick=callback)
            }
            4 -> {
                // Kind 4 draws nothing and only reports the scope when it is composed.
                val item = p1 as LazyItemScope
                callback(item)

            }
            5 -> {
                val item = p1 as LazyItemScope
                item.apply {
                    Row(
                        modifier = Modifier
                            .fillParentMaxWidth()
                            .padding(top = MNTheme.spaces.spacing200),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top,
                    ) {
                        SpinnerComponent(
                            size = SpinnerSize.SIZE_40,
                            style = SpinnerStyle.DEFAULT
                        )
                    }
                }
                callback(item)
            }
            6 -> {
                val lazyItemScope = p1 as LazyItemScope
                // remember keeps the flag across recompositions, and nothing in this class clears
                // it, so the first click wins for as long as this item stays composed.
                val isLoading = remember { mutableStateOf(false) }
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = "Load Next",
                        showSpinner = isLoading.value,
                        onClick = remember(callback, lazyItemScope) {
                            {
                                // The guard turns rapid repeated taps into a single callback and
                                // keeps the button spinner on afterwards; the click lambda is
                                // rebuilt only when callback or scope change.
                                if (!isLoading.value) {
                                    isLoading.value = true
                                    callback(lazyItemScope)
                                }
                            }
                        }
                    ),
                    style = SimplePrimaryButtonStyle(size = SimpleButtonSize.Small)
                )
            }
            7 -> {
                // Unlike kind 6 there is no loading guard, so every tap calls the callback again.
                val lazyItemScope = p1 as LazyItemScope
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = "Load Previous",
                        onClick = { callback(lazyItemScope) }
                    ),
                    style = SimplePrimaryButtonStyle(size = SimpleButtonSize.Small)
                )
            }
            8 -> {
                val lazyItemScope = p1 as LazyItemScope
                // Same as kinds 0 and 5 except that there is no top padding above the spinner.
                lazyItemScope.apply {
                    Row(
                        modifier = Modifier.fillParentMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top,
                    ) {
                        SpinnerComponent(
                            size = SpinnerSize.SIZE_40,
                            style = SpinnerStyle.DEFAULT
                        )
                    }
                }
                callback.invoke(lazyItemScope)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ) {
        // For kinds 0 to 8, p2 must be the Composer and p3 the Int change flags, or the casts
        // throw ClassCastException; for example, kind 6 with a null p2 fails before any UI is
        // built.
        when (kind) {
            in 0..8 -> (content as (Any?, Composer, Int) -> Unit).invoke(p1, p2 as Composer, p3 as Int)
            9 -> {
                // A p1 that is not a Throwable throws ClassCastException.
                val cause = p1 as Throwable
                callback(cause)
            }
            else -> {
                // p1 is ignored; for example, kind 10 with a change at (12, 40) sends Offset(12,
                // 40) to the callback.
                val position = p2 as PointerInputChange
                callback(position.position)
            }
        }

    }

}
