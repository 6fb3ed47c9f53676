/*
 * Bundles many unrelated two-argument callbacks into one Function2 whose behaviour is picked by
 * the caseIndex given at construction. Most cases treat the first argument as a Compose Composer
 * and the second as an Int of change flags, and pass a preview body to runComposable, which casts
 * the body and invokes it with them. Cases 2 to 4 read the current value of an
 * AnchoredDraggableState passed second. Cases 7 to 9 take an accumulator and a
 * CoroutineContext.Element, the shape of CoroutineContext.fold's operation, and count, pick or
 * record ThreadContextElements; case 9 mutates the ConsumerWrapper it is handed and returns it.
 */
package app.compose.title

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.compose.gestures.ComposeFeatureLambda
import com.syrino.android.app.component.indicators.ActivityIndicatorType
import com.syrino.android.app.component.indicators.CoachmarkIndicator
import com.syrino.android.app.component.indicators.LiveActivityIndicator
import com.syrino.android.app.component.indicators.NumberActivityIndicator
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.features.badges.screens.BadgeListScreenTitle
import com.syrino.android.ui.components.contextual.ContextualMenuPopup
import com.syrino.android.ui.components.contextual.ContextualMenuState
import com.syrino.android.ui.components.contextual.MenuItem
import com.syrino.android.ui.components.contextual.placeholderSize
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionComponent
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.components.drilldownselection.PreviewPageableModel
import com.syrino.android.ui.components.search.SearchModel
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.zoomableimage.ZoomableImageComponent
import com.syrino.android.ui.compose.components.zoomableimage.ZoomableImageModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import palette.PaletteHelpers
import themes.ThemeHelpers
import threadstate.ConsumerWrapper

/**
 * caseIndex is fixed per instance, so an instance runs the same branch on every call; any value
 * outside 0 to 28 falls to the final else branch.
 */
class PreviewLambda(val caseIndex: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Arguments are cast without checks, so an argument of the wrong type for the chosen case
     * throws ClassCastException instead of returning a fallback.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
        // The body is empty, so this preview composes nothing.
        0 -> runComposable(p1, p2) {}
        1 -> runComposable(p1, p2) {
            // maxLines = 1 with Ellipsis cuts a long subheader to a single line ending in an
            // ellipsis.
            Text(
                "Example subheader",
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // p1 is ignored here; cases 3 and 4 repeat this same read.
        2 -> (p2 as AnchoredDraggableState<*>).currentValue
        3 -> (p2 as AnchoredDraggableState<*>).currentValue
        4 -> (p2 as AnchoredDraggableState<*>).currentValue
        5 -> runComposable(p1, p2) {
            BadgeListScreenTitle("FirstName", true)
        }
        6 -> runComposable(p1, p2) {
            // The Box fills the available space and paints the theme background behind the popup.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MNTheme.colors.background)
            ) {
                // Each click handler is wrapped in remember, so the same instance is kept across
                // recompositions instead of a new object being created each time.
                val editItem = MenuItem(
                    IconModel(2131231946, contentDescription = MNString.EMPTY),
                    TextModel(
                        MNString.fromString("Edit"),
                        color = ThemeHelpers.menuTextColor(MNTheme, currentComposer, 6)
                    ),
                    remember { ComposeFeatureLambda(12) as () -> Unit },
                    "menu_edit_clicked"
                )
                val shareItem = MenuItem(
                    IconModel(2131232071, contentDescription = MNString.EMPTY),
                    TextModel(
                        MNString.fromString("Share"),
                        color = MNTheme.colors.textPrimary
                    ),
                    remember { ComposeFeatureLambda(13) as () -> Unit },
                    "menu_share_clicked"
                )
                // Built with named arguments and no icon, unlike the other three items.
                val deleteItem = MenuItem(
                    text = TextModel(
                        MNString.fromString("Delete"),
                        color = PaletteHelpers.destructiveTextColor(MNTheme, currentComposer, 6)
                    ),
                    onClick = remember { ComposeFeatureLambda(14) as () -> Unit },
                    eventName = "menu_delete_clicked"
                )
                val moreItem = MenuItem(
                    IconModel(2131231840, contentDescription = MNString.EMPTY),
                    TextModel(
                        MNString.fromString("More Options"),
                        color = MNTheme.colors.textCaution
                    ),
                    remember { ComposeFeatureLambda(15) as () -> Unit },
                    "menu_more_clicked"
                )
                // The items go in as one list in the order edit, share, delete, more; Offset(100f,
                // 200f) is a fixed position.
                val state = ContextualMenuState(
                    true,
                    Offset(100f, 200f),
                    placeholderSize,
                    listOf(editItem, shareItem, deleteItem, moreItem),
                    null
                )
                ContextualMenuPopup(
                    state = state,
                    onDismissRequest = remember { ComposeFeatureLambda(16) }
                )
            }
        }
        // Counts thread context elements; a single element is returned as is.
        7 -> {
            // Trace: with a thread element, p1 = 0 returns the element itself, p1 = 2 returns 3,
            // and a p1 that is null or not an Int counts as 1, so it returns 2. An element that is
            // not a ThreadContextElement leaves p1 unchanged, whatever its type.
            val element = p2 as CoroutineContext.Element
            if (element is ThreadContextElement<*>) {
                val count = (p1 as? Int) ?: 1
                if (count == 0) element else count + 1
            } else {
                p1
            }
        }
        // Keeps the first thread context element found.
        8 -> {
            // A non-null p1 is returned as is, so once a match is found later elements are
            // ignored; with a null p1 the result is the element if it is a ThreadContextElement
            // and null otherwise. A non-null p1 of any other type throws ClassCastException.
            val found = p1 as ThreadContextElement<*>?
            val element = p2 as CoroutineContext.Element
            found ?: element as? ThreadContextElement<*>
        }
        // Updates each thread context element and records its previous state.
        9 -> {
            val state = p1 as ConsumerWrapper
            val element = p2 as CoroutineContext.Element
            if (element is ThreadContextElement<*>) {
                // updateThreadContext gets the wrapper's shared context, and its return value is
                // kept so it can be stored next to this element.
                val value = element.updateThreadContext(state.context)
                val values = state.values
                val index = state.index
                // values and elements are written at the same index, so slot i of one matches slot
                // i of the other, and index then moves on by one. If index has reached either
                // array's length the write throws ArrayIndexOutOfBoundsException, so both arrays
                // need room for every thread element passed in.
                values[index] = value
                val elements = state.elements
                state.index = index + 1
                @Suppress("UNCHECKED_CAST")
                elements[index] = element as ThreadContextElement<Any?>
            }
            // The same wrapper is returned, so successive calls keep filling it.
            state
        }
        10 -> runComposable(p1, p2) {
            CoachmarkIndicator()
        }
        11 -> runComposable(p1, p2) {
            // The fill background modifier is passed through ThemeHelpers.surfaceModifier instead
            // of being applied directly.
            Column(
                modifier = ThemeHelpers.surfaceModifier(
                    MNTheme,
                    currentComposer,
                    6,
                    Modifier.background(MNTheme.colors.fill)
                )
            ) {
                // BadgeSize.entries follows declaration order, so one indicator per size is
                // stacked in that order.
                for (size in BadgeSize.entries) {
                    LiveActivityIndicator(size = size)
                }
            }
        }
        12 -> runComposable(p1, p2) {
            // Cases 12 to 26 differ only in the count, type and highlighted arguments given to
            // NumberActivityIndicator.
            NumberActivityIndicator(2000)
        }
        13 -> runComposable(p1, p2) {
            NumberActivityIndicator(1000)
        }
        14 -> runComposable(p1, p2) {
            NumberActivityIndicator(5, highlighted = true)
        }
        15 -> runComposable(p1, p2) {
            // Cases 15 to 19 use the counts 1, 42, 1500, 999 and 1000, which cases 23 to 26 and 13
            // use with the default type, so each of these values appears under both types.
            NumberActivityIndicator(1, type = ActivityIndicatorType.NumberCompact)
        }
        16 -> runComposable(p1, p2) {
            NumberActivityIndicator(42, type = ActivityIndicatorType.NumberCompact)
        }
        17 -> runComposable(p1, p2) {
            NumberActivityIndicator(1500, type = ActivityIndicatorType.NumberCompact)
        }
        18 -> runComposable(p1, p2) {
            NumberActivityIndicator(999, type = ActivityIndicatorType.NumberCompact)
        }
        19 -> runComposable(p1, p2) {
            NumberActivityIndicator(1000, type = ActivityIndicatorType.NumberCompact)
        }
        20 -> runComposable(p1, p2) {
            NumberActivityIndicator(5, type = ActivityIndicatorType.NumberCompact, highlighted = true)
        }
        21 -> runComposable(p1, p2) {
            // The Dot previews pass a count of 0, shown plain here and highlighted in case 22.
            NumberActivityIndicator(0, type = ActivityIndicatorType.Dot)
        }
        22 -> runComposable(p1, p2) {
            NumberActivityIndicator(0, type = ActivityIndicatorType.Dot, highlighted = true)
        }
        23 -> runComposable(p1, p2) {
            NumberActivityIndicator(1)
        }
        24 -> runComposable(p1, p2) {
            NumberActivityIndicator(42)
        }
        25 -> runComposable(p1, p2) {
            NumberActivityIndicator(1500)
        }
        26 -> runComposable(p1, p2) {
            NumberActivityIndicator(999)
        }
        27 -> runComposable(p1, p2) {
            // remember keeps one model across recompositions; without it each recomposition would
            // build a new DrilldownSelectionModel.
            val model = remember {
                DrilldownSelectionModel(SearchModel(), pageableModel = PreviewPageableModel)
            }
            DrilldownSelectionComponent(model)
        }
        28 -> runComposable(p1, p2) {
            // A zoomable image fills the available space, with its content description taken from
            // a string resource.
            ZoomableImageComponent(
                ZoomableImageModel(
                    "https://picsum.photos/400/300?random=1",
                    contentDescription = MNString.fromStringRes(2131952349)
                ),
                Modifier.fillMaxSize()
            )
        }
        else -> runComposable(p1, p2) {
            // Same layout as case 28 but with isLoading = true; every caseIndex not matched above,
            // negatives included, lands here.
            ZoomableImageComponent(
                ZoomableImageModel(
                    "https://invalid-url-to-trigger-loading.com/image.jpg",
                    isLoading = true,
                    contentDescription = MNString.fromStringRes(2131952349)
                ),
                Modifier.fillMaxSize()
            )
        }
    }

    // Runs a composable body with the composer and change flags this lambda is invoked with.
    @Suppress("UNCHECKED_CAST")
    private fun runComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
    }
}
