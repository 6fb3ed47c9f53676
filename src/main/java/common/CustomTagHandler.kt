package common

import android.text.Editable
import android.text.Html
import android.text.Spannable
import com.syrino.android.models.utils.CodeTagFactory
import com.syrino.android.models.utils.PreTagFactory
import com.syrino.android.models.utils.TtTagFactory
import com.syrino.android.models.utils.DelTagFactory
import com.syrino.android.models.utils.STagFactory
import com.syrino.android.models.utils.StrikeTagFactory
import org.xml.sax.XMLReader

/**
 * Tag handler for the HTML tags that the platform parser leaves to the app: an opening tag puts
 * its factory's marker at the current end of the text; the closing tag swaps the last such
 * marker for the factory's span over the text in between.
 */
class CustomTagHandler : Html.TagHandler
{
    private val factories: Map<String, CustomTagFactory> = mapOf(
        "code" to CodeTagFactory(),
        "pre" to PreTagFactory(),
        "tt" to TtTagFactory(),
        "del" to DelTagFactory(),
        "s" to STagFactory(),
        "strike" to StrikeTagFactory()
    )

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader?)
    {
        val factory = factories[tag.lowercase()] ?: return
        val end = output.length
        if (opening) {
            output.setSpan(factory.createMark(), end, end, Spannable.SPAN_MARK_MARK)
            return
        }
        val mark = output.getSpans(0, end, factory.getMarkClass()).lastOrNull() ?: return
        val start = output.getSpanStart(mark)
        output.removeSpan(mark)
        if (start != end) {
            output.setSpan(factory.createSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
