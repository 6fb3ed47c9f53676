/*
 * Pushes a Compose text style, a TextModel, colors and callbacks onto a CustomTextView in one pass
 * each time it is invoked. All values are fixed at construction and invoke only reads them, so
 * repeated calls on the same view re-apply the same state. Null click callbacks are cleared rather
 * than skipped, so a view bound again does not keep an earlier listener.
 */
package ui.text

import android.text.TextUtils
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.ThemeColors
import com.syrino.android.app.utils.FontLoader
import com.syrino.android.extensions.setThemeForLinks
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.views.CustomTextView

class TextViewBinder(
    val style: TextStyle,
    val html: String,
    val color: Color,
    val model: TextModel,
    val lineHeight: Int,
    val mnTextStyle: MNTextStyle,
    val themeColors: ThemeColors,
    val onClick: (() -> Unit)?,
    val onLongClick: (() -> Boolean)?,
    val onLinkClick: (String) -> Unit,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val typedView = p1 as CustomTextView
        // Only a style with an explicit font weight replaces the typeface; otherwise the view
        // keeps its current one.
        style.fontWeight?.let { fontWeight ->
            typedView.typeface = FontLoader.getFontByFontWeight(fontWeight, typedView.context)
        }
        typedView.setTextAsHtml(html)
        typedView.setTextColor(color.toArgb())
        typedView.setMaxLines(model.maxLines)
        typedView.textSize = style.fontSize.value
        typedView.lineHeight = lineHeight
        typedView.letterSpacing = style.letterSpacing.value
        // Alignment comes from mnTextStyle, not style: Center maps to center, End and Right to
        // end, and anything else, such as Left or Justify, to start.
        typedView.textAlignment = when (mnTextStyle.style.textAlign) {
            TextAlign.Center -> View.TEXT_ALIGNMENT_CENTER
            TextAlign.End, TextAlign.Right -> View.TEXT_ALIGNMENT_TEXT_END
            else -> View.TEXT_ALIGNMENT_TEXT_START
        }
        typedView.toggleTextShadow(model.hasShadow)
        typedView.toggleStrikethrough(model.isStrikeThrough)
        typedView.setThemeForLinks(themeColors)
        typedView.useThemeForLinks(model.useThemeForLinks)
        // Only TextOverflow.Ellipsis truncates at the end; other modes set null, removing any
        // ellipsis left from an earlier binding.
        typedView.setEllipsize(if (model.overflow == TextOverflow.Ellipsis) TextUtils.TruncateAt.END else null)
        onClick?.let { click ->
            typedView.setOnClickListener { click() }
        } ?: run {
            typedView.setOnClickListener(null)
            typedView.isClickable = false
        }
        onLongClick?.let { longClick ->
            typedView.setOnLongClickListener { longClick() }
        } ?: run {
            typedView.setOnLongClickListener(null)
            typedView.isLongClickable = false
        }
        // The link listener is always installed and forwards just the link's URL.
        typedView.setOnLinkClickedListener { _, link -> onLinkClick(link.url) }
    }
}
