/*
 * Turns one MutableState into a single-argument callback whose behaviour is fixed by caseIndex at
 * construction. Each call casts p1 to the type its branch expects and, in most branches, stores p1
 * or a value derived from it in state, so Compose readers of state recompose. Branches return Unit
 * except case 7, which returns the view it creates so the callback can act as a view factory. An
 * argument of the wrong type fails with ClassCastException at the cast.
 */
package emojipicker

import android.content.Context
import android.view.ViewTreeObserver
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.error
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize
import coil.compose.AsyncImagePainter
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.course.compose.models.TableOfContentsItemModel
import com.syrino.android.features.feed.compose.cards.components.body.removeLayoutListener
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.ui.views.CustomTextView

/**
 * Single-argument callback shared by several screens.
 *
 * [caseIndex] selects the body that runs; most bodies write their argument, or a value
 * derived from it, into [state].
 */
class PickerStateUpdater(
    val state: MutableState<Any?>, private val caseIndex: Int,
) : Function1<Any, Any> {
    /**
     * The index never changes after construction, so one instance always runs the same branch. Any
     * index without its own branch falls to the else branch.
     */
    override fun invoke(p1: Any): Any = when (caseIndex) {
        // cases 2, 11, 23, 24: library-internal lambda bodies (compose text substitution, compose selection,
        // Intercom home header), never constructed by the app
        0 -> {
            val coords = p1 as LayoutCoordinates
            state.value = coords
            Unit
        }
        1 -> {
            val list = p1 as List<*>
            val anActivity = state != null
            if (anActivity) {
                state.value = list
            }
            Unit
        }
        3 -> {
            val coords = p1 as LayoutCoordinates
            // boundsInWindow gives the element's rectangle in window coordinates, and only its
            // center is kept. For example, bounds from (0,0) to (100,40) store Offset(50,20).
            val bounds = coords.boundsInWindow()
            val centerOffset = bounds.center
            state.value = centerOffset
            Unit
        }
        4 -> {
            val coords = p1 as LayoutCoordinates
            state.value = coords
            Unit
        }
        5 -> {
            val coords = p1 as LayoutCoordinates
            state.value = coords
            Unit
        }
        6 -> {
            val coords = p1 as LayoutCoordinates
            state.value = coords
            Unit
        }
        7 -> {
            val context = p1 as Context
            // The new view is both stored in state and returned, so the caller gets the view and
            // other code can reach it through state.
            val customTextView = CustomTextView(context)
            state.value = customTextView
            customTextView
        }
        8 -> {
            val view = p1 as CustomTextView
            // Clears the link listener, then passes the view and state to removeLayoutListener. In
            // this branch state is cast to hold a layout listener.
            view.setOnLinkClickedListener(null)
            removeLayoutListener(view, state as MutableState<ViewTreeObserver.OnGlobalLayoutListener?>)
            Unit
        }
        9 -> {
            val view = p1 as CustomTextView
            view.setOnLinkClickedListener(null)
            removeLayoutListener(view, state as MutableState<ViewTreeObserver.OnGlobalLayoutListener?>)
            Unit
        }
        10 -> {
            val intSize = p1 as IntSize
            state.value = intSize
            Unit
        }
        12 -> {
            val semantic = p1 as SemanticsPropertyReceiver
            // An error is set only when the text in state is non-blank. Whitespace-only text such
            // as "  " adds no error semantics.
            val anActivity = ((state.value as CharSequence).isBlank())
            val navigateToView = !(anActivity)
            if (navigateToView) {
                semantic.error(state.value as String)
            }
            Unit
        }
        13 -> {
            val value = p1 as TextFieldValue
            state.value = value
            Unit
        }
        14 -> {
            val value = p1 as TextFieldValue
            state.value = value
            Unit
        }
        15 -> {
            val coords = p1 as LayoutCoordinates
            state.value = coords
            Unit
        }
        16 -> {
            p1 as Offset
            // The offset value is unused, and any event sets the flag to true.
            state.value = true
            Unit
        }
        17 -> {
            // Cases 17 to 19 and 20 to 22 track image loading the same way: Loading sets the flag
            // to true, and both Success and Error reset it to false.
            p1 as AsyncImagePainter.State.Loading
            state.value = true
            Unit
        }
        18 -> {
            p1 as AsyncImagePainter.State.Success
            state.value = false
            Unit
        }
        19 -> {
            p1 as AsyncImagePainter.State.Error
            state.value = false
            Unit
        }
        20 -> {
            p1 as AsyncImagePainter.State.Loading
            state.value = true
            Unit
        }
        21 -> {
            p1 as AsyncImagePainter.State.Success
            state.value = false
            Unit
        }
        22 -> {
            p1 as AsyncImagePainter.State.Error
            state.value = false
            Unit
        }
        25 -> {
            val unreadCount = p1 as Int
            state.value = unreadCount
            Unit
        }
        26 -> {
            val newMessageCount = p1 as Int
            state.value = newMessageCount
            Unit
        }
        27 -> {
            // Any PageLoadResult resets the flag to false, whatever it contains.
            p1 as PageLoadResult
            state.value = false
            Unit
        }
        28 -> {
            val gift = p1 as GiftDefinitionData
            // Selecting the already selected gift clears the selection
            state.value = if (state.value as GiftDefinitionData? != gift) gift else null
            Unit
        }
        else -> {
            val itemId = p1 as Long
            // Builds a new list that flips isCompleted only on the item whose id matches. For
            // example, ids [1,2,3] with itemId 2 toggle item 2 and keep the others as they are.
            // With no match, every item is kept but a new list is still assigned.
            state.value = (state.value as List<TableOfContentsItemModel>).map { item ->
                if (item.id == itemId) {
                    item.copy(isCompleted = !item.isCompleted)
                } else {
                    item
                }
            }
            Unit
        }
    }
}
