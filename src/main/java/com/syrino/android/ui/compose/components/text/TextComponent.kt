/*
 * Shows a TextModel as Compose text. The main TextComponent settles the style and colour, builds
 * an AnnotatedString (from HTML, from the markdown subset through markdownToHtml, or plain), folds
 * the model's flags into the style, then draws with BasicText when auto-sizing or material Text
 * otherwise, optionally inside a SelectionContainer. The second overload maps other parameter
 * names onto the first and draws nothing when it gets no model.
 */
package com.syrino.android.ui.compose.components.text

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.takeOrElse
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

/**
 * Shows [model]'s text in [style] (or the model's own style).
 *
 * @param onLinkClick called with the URL of a tapped link in HTML text; null lets the system open
 * it.
 */
@Composable
fun TextComponent(
    model: TextModel,
    style: MNTextStyle = MNTheme.typography.body,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    onLinkClick: ((String) -> Unit)? = null,
)
{
    // Needed to resolve the model's MNString to a plain String.
    val context = LocalContext.current
    // A style carried by the model wins over the style parameter.
    val textStyle = model.style ?: style
    // Colour order: the model's colour, then the style's colour if it is specified, then the
    // theme's primary text colour; takeOrElse treats Color.Unspecified as absent.
    val color = model.color ?: textStyle.style.color.takeOrElse { MNTheme.colors.textPrimary }
    val linkColor = MNTheme.colors.textLink

    val raw = model.text.get(context)
    // Caps are applied to the remembered string on every composition, outside the remember block,
    // so allCaps needs no remember key.
    val allCaps = model.allCaps || textStyle.isAllCaps
    // The string is rebuilt only when a key changes; onLinkClick is a key, so a caller passing a
    // new lambda each composition rebuilds it each time.
    val annotated = remember(raw, model.html, model.allowMarkdown, model.linkClickEnabled, linkColor, onLinkClick) {
        // When html is true, raw is taken as HTML as it is, even if allowMarkdown is also set.
        if (model.html || model.allowMarkdown)
        {
            // Listener choice: links disabled gives a no-op listener that swallows taps; enabled
            // with no onLinkClick gives null, so the default handling opens the link; with
            // onLinkClick only Url annotations reach the callback, any other link annotation is
            // ignored.
            AnnotatedString.fromHtml(
                if (model.html) raw else markdownToHtml(raw),
                linkStyles = TextLinkStyles(style = SpanStyle(color = linkColor)),
                linkInteractionListener = if (!model.linkClickEnabled) LinkInteractionListener { } else onLinkClick?.let { callback ->
                    LinkInteractionListener { link -> (link as? LinkAnnotation.Url)?.let { callback(it.url) } }
                }
            )
        }
        else AnnotatedString(raw)
    }.let { if (allCaps) it.toUpperCase() else it }

    // Each decoration joins only when its flag is set; with both set, combine draws line-through
    // and underline together.
    val decorations = listOfNotNull(
        TextDecoration.LineThrough.takeIf { model.strikethrough },
        TextDecoration.Underline.takeIf { model.underline },
    )
    // Each copy replaces one field, so these flags override what the text style itself says;
    // isBold, for example, forces Bold over a lighter style weight.
    var resolvedStyle = textStyle.style.copy(color = color)
    if (decorations.isNotEmpty()) resolvedStyle = resolvedStyle.copy(textDecoration = TextDecoration.combine(decorations))
    // Black at 25% opacity, 1 pixel down, blur radius 2.
    if (model.shadow) resolvedStyle = resolvedStyle.copy(shadow = Shadow(Color.Black.copy(alpha = 0.25f), Offset(0f, 1f), 2f))
    if (model.centered) resolvedStyle = resolvedStyle.copy(textAlign = TextAlign.Center)
    if (model.isBold) resolvedStyle = resolvedStyle.copy(fontWeight = FontWeight.Bold)

    // Click handling is attached only when a callback exists; with only onLongClick, a short tap
    // runs an empty onClick.
    val clickModifier = if (onClick != null || onLongClick != null)
        Modifier.combinedClickable(onLongClick = onLongClick, onClick = { onClick?.invoke() })
    else Modifier

    // A limit of 0 or less becomes Int.MAX_VALUE, so 0 means unlimited, not hidden.
    val maxLines = if (model.maxLines > 0) model.maxLines else Int.MAX_VALUE
    // A composable lambda, so the same content can be placed inside a SelectionContainer or on its
    // own.
    val text = @Composable {
        if (model.isAutoSize)
        {
            // Shrinks from the style's font size down to the default minimum until the text fits.
            val maxSize = resolvedStyle.fontSize.takeOrElse { TextUnit(14f, TextUnitType.Sp) }
            // StepBased shrinks from maxSize downwards; a style with no font size starts from
            // 14sp.
            BasicText(
                text = annotated,
                modifier = modifier.then(clickModifier),
                style = resolvedStyle,
                maxLines = maxLines,
                overflow = model.overflow,
                autoSize = TextAutoSize.StepBased(maxFontSize = maxSize),
            )
        }
        else
        {
            Text(
                text = annotated,
                modifier = modifier.then(clickModifier),
                style = resolvedStyle,
                maxLines = maxLines,
                overflow = model.overflow,
            )
        }
    }
    // Selection wraps the whole text, including its click modifier.
    if (model.isSelectable) SelectionContainer { text() } else text()
}

/**
 * Turns the small markdown subset TextModel.allowMarkdown names into HTML: the text is escaped
 * first, then [label](url) becomes a link, **x** bold, and *x* or _x_ italic.
 */
private fun markdownToHtml(markdown: String): String =
    markdown
        .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace(Regex("\\[([^\\]]+)]\\(([^)\\s]+)\\)"), "<a href=\"$2\">$1</a>")
        .replace(Regex("\\*\\*(.+?)\\*\\*"), "<b>$1</b>")
        .replace(Regex("(?<![\\w*])([*_])(?![\\s*_])(.+?)(?<!\\s)\\1(?![\\w*])"), "<i>$2</i>")
        .replace("\n", "<br>")

/**
 * [TextComponent] under the parameter names its other callers use: textModel for model; textStyle,
 * typography, themedTypography or typeStyle for style; mod for modifier; onTextClick or
 * onTextClicked for onClick. A call that fits the form above takes that one.
 */
@Composable
fun TextComponent(
    model: TextModel? = null,
    style: MNTextStyle? = null,
    modifier: Modifier? = null,
    textModel: TextModel? = null,
    textStyle: MNTextStyle? = null,
    typography: MNTextStyle? = null,
    themedTypography: MNTextStyle? = null,
    typeStyle: MNTextStyle? = null,
    mod: Modifier? = null,
    onTextClick: (() -> Unit)? = null,
    onTextClicked: (() -> Unit)? = null,
)
{
    // The return inside the argument leaves without drawing when both model and textModel are
    // null; for each parameter the first non-null name wins, and onLongClick and onLinkClick stay
    // null.
    TextComponent(
        model = model ?: textModel ?: return,
        style = style ?: textStyle ?: typography ?: themedTypography ?: typeStyle ?: MNTheme.typography.body,
        modifier = modifier ?: mod ?: Modifier,
        onClick = onTextClick ?: onTextClicked,
    )
}
