package com.syrino.android.ui.views

import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.models.utils.UrlUtil

/**
 * A link in a CustomTextView's text ([url], shown as [text]). A tap goes to [owner]'s link click
 * listener, or opens the url when it has none; drawn in [owner]'s link colour, underlined when
 * links show as hyperlinks.
 */
class LinkSpan(
    private val view: CustomTextView,
    private val owner: CustomTextView,
    private val url: String,
    private val displayAsHyperlinks: Boolean,
    private val text: String,
) : ClickableSpan()
{
    override fun onClick(widget: View)
    {
        val listener = owner.linkClickListener
        if (listener != null) listener.accept(view, LinkInfo(url, text)) else UrlUtil.handleUrl(url)
    }

    override fun updateDrawState(paint: TextPaint)
    {
        super.updateDrawState(paint)
        if (owner.useThemeLinks) paint.color = owner.linkColor.get(view)
        paint.isUnderlineText = displayAsHyperlinks
    }

    companion object
    {
        /** Touch handling of a text with links: a tap released on a link runs it. True when a link was touched. */
        @JvmStatic
        fun onTouch(v: View, event: MotionEvent, spannable: Spannable): Boolean
        {
            val textView = v as? TextView ?: return false
            val layout = textView.layout ?: return false
            val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
            val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            val links = spannable.getSpans(offset, offset, ClickableSpan::class.java)
            if (links.isEmpty()) return false
            if (event.action == MotionEvent.ACTION_UP) links[0].onClick(textView)
            return true
        }
    }
}
