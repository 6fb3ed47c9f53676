/*
 * Each call stores the view in textViewState and applies typeface, html text, color, line limit
 * and link handling. It then decides from initialText whether to swap the layout listener. The
 * current listener is kept in onChangingExpanded, so removing it before adding a new one leaves at
 * most one registered through that holder.
 */
package compose.widgets

import android.annotation.SuppressLint
import android.view.View
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.ThemeColors
import com.syrino.android.app.utils.FontLoader
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.extensions.setThemeForLinks
import com.syrino.android.features.feed.compose.cards.components.body.PostBodyModel
import com.syrino.android.features.feed.compose.cards.components.body.removeLayoutListener
import com.syrino.android.ui.views.CustomTextView
import links.LinkClickHandler

/**
 * Applies the post body style and content to the text view and, when the content changed,
 * replaces the layout listener that tracks the expandable state.
 */
@SuppressLint("UseSupportLineHeightForTextViews")
class PostTextViewInit(
    @JvmField val textViewState: MutableState<Any?>,
    @JvmField val textStyle: MNTextStyle,
    @JvmField val model: PostBodyModel,
    @JvmField val textColor: Long,
    @JvmField val lineHeight: Int,
    @JvmField val themeColors: ThemeColors,
    @JvmField val initialText: MutableState<Any?>,
    @JvmField val onChangingExpanded: MutableState<Any?>,
    @JvmField val wasExpanded: MutableState<Any?>,
    @JvmField val newMaxLines: MutableIntState,
    @JvmField val onChangingLink: MutableState<Any?>,
    @JvmField val expandedHeight: MutableIntState,
) : (CustomTextView) -> Unit {

    override fun invoke(textView: CustomTextView) {
        textViewState.value = textView
        val fontWeight = textStyle.style.fontWeight
        // With no font weight, the view keeps the typeface it already had.
        if (fontWeight != null) {
            textView.typeface = FontLoader.getFontByFontWeight(fontWeight, textView.context)
        }
        textView.setTextAsHtml(model.htmlContent)
        // textColor holds the packed value of a Compose Color
        textView.setTextColor(Color(textColor.toULong()).toArgb())
        // wasExpanded must hold a Boolean, and null throws. Int.MAX_VALUE lifts the line limit for
        // an expanded post; otherwise the model's collapsed count applies.
        textView.maxLines = if (wasExpanded.value as Boolean) Int.MAX_VALUE else model.collapsedMaxLines
        textView.textSize = textStyle.style.fontSize.value
        textView.lineHeight = lineHeight
        textView.letterSpacing = textStyle.style.letterSpacing.value
        textView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        textView.setThemeForLinks(themeColors)
        // Theme link colors apply only for the DEFAULT contrast style.
        textView.useThemeForLinks(model.contrastStyle == ContrastStyle.DEFAULT)
        // Text beyond maxLines is cut without an ellipsis.
        textView.ellipsize = null
        textView.setOnLinkClickedListener(LinkClickHandler(model, 14))
        // The listener is swapped only when initialText differs from the model's html, for example
        // a null initialText against non-null html. Unchanged content keeps the existing listener.
        if (initialText.value != model.htmlContent) {
            // Removing the previous listener first keeps repeated content changes from stacking
            // listeners on the view.
            removeLayoutListener(textView, onChangingExpanded)
            val listener = ExpandStateLayoutListener(
                textView,
                initialText,
                model,
                onChangingExpanded,
                newMaxLines,
                onChangingLink,
                expandedHeight
            )
            // Stored before registration, so the next swap can find and remove it.
            onChangingExpanded.value = listener
            textView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }
}
