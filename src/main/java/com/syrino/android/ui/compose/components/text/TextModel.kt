package com.syrino.android.ui.compose.components.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle

/**
 * What a [TextComponent] shows and how.
 *
 * @param style a style of its own, used instead of the one the component is given.
 * @param color the text colour; null takes the style's colour, else the theme's primary text.
 * @param html the text is HTML: its markup is rendered and its links are clickable.
 * @param linkClickEnabled the HTML text's links react to taps (as the view TextModel's isHtmlLinkClickEnabled).
 * @param maxLines at most this many lines; 0 or less means no limit.
 * @param allowMarkdown the text may hold **bold**, *italic* or _italic_ and [label](url) links.
 * @param isAutoSize the font shrinks, from the style's size, until the text fits its bounds.
 * @param isSelectable the text can be selected and copied.
 * @param isSearchable the text is meant to be matched by in-page search; the component itself
 * does not read it.
 * @param useThemeForLinks an HTML text's links take the theme's link colour (as the view TextModel's
 * isHtmlLinkUsingThemeContext, on by default).
 */
data class TextModel(
    val text: MNString,
    val style: MNTextStyle? = null,
    val color: Color? = null,
    val html: Boolean = false,
    val linkClickEnabled: Boolean = true,
    val centered: Boolean = false,
    val maxLines: Int = Int.MAX_VALUE,
    val shadow: Boolean = false,
    val strikethrough: Boolean = false,
    val underline: Boolean = false,
    val overflow: TextOverflow = TextOverflow.Clip,
    val allowMarkdown: Boolean = false,
    val isAutoSize: Boolean = false,
    val isSelectable: Boolean = false,
    val isSearchable: Boolean = false,
    val isBold: Boolean = false,
    val allCaps: Boolean = false,
    val useThemeForLinks: Boolean = true,
)
{
    /** The form whose callers name the colour textColor. */
    constructor(
        text: MNString,
        textColor: Color?,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
    ) : this(text = text, color = textColor, maxLines = maxLines, overflow = overflow)

    companion object
    {
        /** The form whose callers name the style textStyle. */
        operator fun invoke(text: MNString, textStyle: MNTextStyle?): TextModel = TextModel(text = text, style = textStyle)
    }

    /** [shadow] under the name the view binder reads. */
    val hasShadow: Boolean get() = shadow

    /** [strikethrough] under the name the view binder reads. */
    val isStrikeThrough: Boolean get() = strikethrough
}
