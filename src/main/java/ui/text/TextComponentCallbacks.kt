/*
 * Picks one of many small behaviors by the integer kind fixed at construction: detaching listeners
 * from a CustomTextView, tagging semantics nodes for tests, giving lazy-grid items a full-row
 * span, passing drawing through, handling a floating action button click, or returning fixed
 * values. Most branches cast the argument to the type their kind expects, so each call site must
 * pair its kind with the matching argument or a ClassCastException follows. Results come back as
 * Any?, and any kind above 28 reaches the last branch.
 */
package ui.text

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.features.content.posts.global.fragments.PelteTixFragment
import com.syrino.android.ui.views.CustomTextView

class TextComponentCallbacks(val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            // Clears the click, long-click and link listeners so the view keeps no references to
            // earlier callbacks.
            val view = arg as CustomTextView
            view.setOnClickListener(null)
            view.setOnLongClickListener(null)
            view.setOnLinkClickedListener(null)
        }
        1 -> {
            val view = arg as CustomTextView
            view.setOnClickListener(null)
            view.setOnLongClickListener(null)
            view.setOnLinkClickedListener(null)
        }
        2 -> {
            // Any Throwable is answered with true; the cast fails on anything else.
            arg as Throwable
            true
        }
        3 -> {
            // The Long is only type-checked and Unit is returned, as in the other Long kinds
            // below.
            arg as Long
            Unit
        }
        4 -> {
            arg as Long
            Unit
        }
        5 -> {
            // The analytics event is logged before the fragment is shown, so it is already
            // recorded if showing throws.
            arg as FloatingActionButtonModel
            ClickAnalyticsEventModel(
                event = ClickEvent.GLOBAL_FLOATING_ACTION_BUTTON,
                objectType = ObjectType.BUTTON,
            ).logEvent()

            PelteTixFragment().show()
            Unit
        }
        6 -> {
            arg as SemanticsPropertyReceiver
            arg.testTag = "Text Field Component"
            Unit
        }
        7 -> {
            // Draws the content unchanged, adding nothing before or after it.
            arg as ContentDrawScope
            arg.drawContent()
        }
        8 -> {
            arg as Long
            Unit
        }
        9 -> {
            arg as Long
            Unit
        }
        10 -> {
            arg as Long
            Unit
        }
        11 -> {
            arg as Long
            Unit
        }
        12 -> {
            arg as Long
            Unit
        }
        13 -> {
            arg as Long
            Unit
        }
        14 -> {
            arg as Long
            Unit
        }
        15 -> {
            arg as Long
            Unit
        }
        16 -> {
            // A span equal to maxLineSpan fills the whole row, e.g. 3 in a three-column grid, so
            // the item sits alone on its line.
            arg as LazyGridItemSpanScope
            GridItemSpan(arg.maxLineSpan)
        }
        17 -> {
            arg as LazyGridItemSpanScope
            GridItemSpan(arg.maxLineSpan)
        }
        18 -> {
            arg as LazyGridItemSpanScope
            GridItemSpan(arg.maxLineSpan)
        }
        19 -> {
            arg as LazyGridItemSpanScope
            GridItemSpan(arg.maxLineSpan)
        }
        20 -> {
            arg as LazyGridItemSpanScope
            GridItemSpan(arg.maxLineSpan)
        }
        21 -> {
            arg as LazyGridItemSpanScope
            GridItemSpan(arg.maxLineSpan)
        }
        22 -> {
            arg as SemanticsPropertyReceiver
            arg.testTag = "Title Component"
            Unit
        }
        23 -> {
            arg as SemanticsPropertyReceiver
            arg.testTag = "Title Component Leading Group"
            Unit
        }
        24 -> {
            arg as SemanticsPropertyReceiver
            arg.testTag = "Title Component Center Group"
            Unit
        }
        25 -> {
            arg as SemanticsPropertyReceiver
            arg.testTag = "Title Component Trailing Group"
            Unit
        }
        26 -> {
            // Halves the value, e.g. 24f gives 12f.
            arg as Float
            arg / 2f
        }
        27 -> {
            // Returns true without reading or casting the argument.
            true
        }
        28 -> {
            arg as PointerInputChange
            true
        }
        else -> {
            // The Int is only type-checked; the result is always Float.NaN.
            arg as Int
            Float.NaN
        }
    }
}
