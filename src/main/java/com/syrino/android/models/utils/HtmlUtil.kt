package com.syrino.android.models.utils

import android.graphics.Typeface
import android.text.Html
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.annotation.ColorInt
import kotlin.jvm.JvmStatic
import common.CustomTagHandler
import org.apache.commons.text.StringEscapeUtils
import org.jsoup.Jsoup
import org.jsoup.nodes.TextNode
import org.jsoup.safety.Safelist
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Handles common operations for dealing with HTML. Includes downgrading content to text,
 * bolding, and whatever else comes up that's a common use-case.
 */
object HtmlUtil
{
	// Starts with no tags allowed; the init block below adds the only tags and attributes that
	// survive Jsoup.clean in stripInvalidHtml.
	private val safelist : Safelist = Safelist.none()
	// Matches [text](url): group 1 is the text, group 2 the url, so "[Docs](x)" becomes <a
	// href="x">Docs</a>.
	private val linkPattern : Pattern = Pattern.compile("\\[([^\\]]*)\\]\\(([^)]*)\\)")
	private val codePattern : Pattern = Pattern.compile("<code>(.*?)</code>", Pattern.DOTALL)
	private val prePattern : Pattern = Pattern.compile("<pre>(.*?)</pre>", Pattern.CASE_INSENSITIVE or Pattern.DOTALL)

	init
	{
		safelist.addTags(
			"strong",
			"em",
			"i",
			"br",
			"a",
			"b",
			"pre",
			"tt",
			"del",
			"s",
			"strike",
			"u",
			"code")
		safelist.addAttributes("a", "href")
	}

	abstract class BaseCodeSpan : MetricAffectingSpan()
	{
		@ColorInt
		var color: Int = 0
		/**
		 * Used for both measuring and drawing, so text width matches what is drawn.
		 */
		var typeface: Typeface = Typeface.MONOSPACE // you can override if you want
		/**
		 * A color of 0 is treated the same way, so a fully transparent color cannot be applied
		 * through this span.
		 */
		var textSizePx: Float = 0f // optional, 0 = unchanged

		/**
		 * Measurement sets only typeface and size, since color does not affect layout.
		 */
		override fun updateMeasureState(tp: TextPaint)
		{
			tp.typeface = typeface
			if (textSizePx > 0) tp.textSize = textSizePx
		}

		override fun updateDrawState(tp: TextPaint)
		{
			if (color != 0) tp.color = color
			tp.typeface = typeface
			if (textSizePx > 0) tp.textSize = textSizePx
		}
	}

	class CodeTextSpan : BaseCodeSpan()

	class PreTextSpan : BaseCodeSpan()



	@JvmStatic
	fun convertMetaHtml(input: String) : String
	{
		return input
			.replace("[bold]", "<strong>")
			.replace("[/bold]", "</strong>")
			.replace("[italic]", "<i>")
			.replace("[/italic]", "</i>")
			.replace("[strike]", "<del>")
			.replace("[/strike]", "</del>")
			.replace("[br]", "<br/>")
			.let()
			{
				val matcher = linkPattern.matcher(it)
				// replaceAll resets the matcher, so find() here only skips building a new string
				// when nothing matches.
				if (matcher.find())
					matcher.replaceAll("<a href=\"$2\">$1</a>")
				else
					it
			}
	}

	/**
	 * Parses the given html into a [Spanned], using an [CustomTagHandler] as the tag handler.
	 */
	@JvmStatic
	fun fromHtml(html: String) : Spanned = Html.fromHtml(html, 0, null, CustomTagHandler())

	// A count of 0 gives ""; a negative count throws IllegalArgumentException.
	@JvmStatic
	fun getBreaks(count: Int): String = "<br/>".repeat(count)

	/**
	 * Attempts to strip all html from the contents given, and return just the raw text.
	 */
	@JvmStatic
	fun stripHtml(input: String) : String
	{
		if (input.isBlank()) return ""

		return Jsoup.parse(input)
			.body()
			.text()
			.run(StringUtil::removeJunk)
	}

	/**
	 * Decodes the emoji glyph from an Apple emoji datasource image path, whose file name holds
	 * the hex code points joined by dashes. Returns null if it can't be decoded.
	 */
	private fun decodeAppleEmoji(src: String): String?
	{
		if (!src.contains("/emoji-datasource-apple/")) return null

		// A file name such as "a-b.png" gives two code points; with no dot the whole name is used.
		val codePoints = src.substringAfterLast('/').substringBeforeLast('.')
		if (codePoints.isEmpty()) return null

		val sb = StringBuilder()
		for (part in codePoints.split("-"))
		{
			// Any part that is not hex, or not a valid code point, rejects the whole name rather
			// than part of it.
			val codePoint = part.toIntOrNull(16) ?: return null
			if (!Character.isValidCodePoint(codePoint)) return null
			sb.appendCodePoint(codePoint)
		}

		return sb.toString()
	}

	@JvmStatic
	fun stripInvalidHtml(input: String) : String
	{
		if (input.isBlank()) return ""

		val parsed: String =
		if (input.contains("data-type=\"emoji\"") || input.contains("data-type='emoji'"))
		{
			// Re-serialized through doc.body().html() below, so the emoji branch can also change
			// how the rest of the markup is written.
			val doc = Jsoup.parseBodyFragment(input)
			val emojis = doc.body().select("span[data-type=emoji]")

			if (emojis.isNotEmpty())
			{
				for (span in emojis)
				{
					val img = span.selectFirst("img")
					val src = img?.attr("src") ?: ""
					val alt = img?.attr("alt") ?: ""

					// Prefer the glyph decoded from the image, falling back to its alt text
					span.replaceWith(TextNode(decodeAppleEmoji(src) ?: alt))
				}

				doc.body().html()
			}
			else
			{
				input
			}
		}
		else
		{
			input
		}
			// Enforce break between each list item (<li>)
			.replace("</li>", "<br/>")
			// strip closing </p>s and force breaks on paragraphs
			.replace("</p>", "<br/><br/>")
			// strip open tags and opt for top spacing
			.replace("<p>", "<p></p>")

			//convert <pre> containing <code> or inside of <code></code> into <pre> tags, ensure line breaks
			.let()
			{
				// StringBuffer because Matcher.appendReplacement takes one.
				val result = StringBuffer()

				val preMatcher = prePattern.matcher(it)

				while (preMatcher.find())
				{
					val content = preMatcher.group(1) ?: ""

					// before and after come from the unmodified input, so the checks below see the
					// original neighbours, not earlier rewrites.
					val beforeTag = preMatcher.start()
					val before = it.substring(0, beforeTag)
					val afterTag = preMatcher.end()
					val after = it.substring(afterTag)

					val containsCode = content.contains("<code>", ignoreCase = true)
					val isInsideCode = before.trimEnd().endsWith("<code>") && after.trimStart().startsWith("</code>")

					if (!containsCode && !isInsideCode)
					{
						// Leave this <pre> block untouched
						preMatcher.appendReplacement(result, Matcher.quoteReplacement(preMatcher.group()))
						continue
					}

					val sb = StringBuilder()

					// Example: "text<pre><code>x</code></pre>more" becomes
					// "text<br/><pre><code>x</code></pre><br/>more". No break is added at either
					// end of the string.
					val needsBreakBefore = !before.endsWith("<br/>") &&
							!before.endsWith("<br>") &&
							!before.endsWith("<br />") &&
							before.isNotEmpty()

					if (needsBreakBefore)
						sb.append("<br/>")

					// The tag is always rewritten in lowercase, because prePattern ignores case.
					sb.append("<pre>").append(content).append("</pre>")

					val hasBreakAfter = after.startsWith("<br/>") ||
									after.startsWith("<br>") ||
									after.startsWith("<br />")
					val needsBreakAfter = !hasBreakAfter && after.isNotEmpty()

					if (needsBreakAfter)
						sb.append("<br/>")

					preMatcher.appendReplacement(result, Matcher.quoteReplacement(sb.toString()))
				}

				preMatcher.appendTail(result)
				val afterPre = result.toString()
				//swap out tabs and new lines inside any code elements
				val codeMatcher = codePattern.matcher(afterPre)
				val swapped = StringBuffer()

				while (codeMatcher.find())
				{
					// codePattern is case-sensitive and non-greedy, so each block ends at the
					// first </code>.
					val inner = codeMatcher.group(1).orEmpty()

					// Perform replacements inside the TextView markup you’ll render
					val safe = inner
						.replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;")
						.replace("\n", "<br/>")

					codeMatcher.appendReplacement(
						swapped,
						Matcher.quoteReplacement("<code>$safe</code>")
					)
				}

				codeMatcher.appendTail(swapped)
				swapped.toString()
			}

		// Allow only the tags we support, but don't change default whitespace values
		// as these are necessary for some details
		// Strip new lines
		val cleaned = Jsoup.clean(parsed, safelist).replace("\n", "")

		// Shoe-horned solution to remove whitespace and trailing breaks at the end of tag
		val trimmed = ("(^)?(<br\\s*\\/?>\\s*)+$").toRegex().replace(cleaned, "")

		return trimmed.run(StringUtil::removeJunk)
	}

	/**
	 * Bolds / strongs the given text and then returns it in its modified state
	 */
	fun boldText(text: String) = if(text.isBlank()) "" else "<strong>$text</strong>"

	fun escapeHtml(text: String) : String
	{
		// Whitespace-only input also returns "", so it is not preserved.
		if (text.isBlank()) return ""
		return StringEscapeUtils.escapeHtml4(text)
	}

	fun replaceBreakWithNewline(input: String) : String
	{
		if (input.isBlank()) return ""
		// Whitespace after each break is consumed too, so "a<br/>  b" gives "a\nb".
		val regex = "(<br\\s*/?>\\s*)".toRegex()

		return input.replace(regex, "\n")
	}

	fun replaceNewlineWithBreak(input: String) : String
	{
		if (input.isBlank()) return ""
		return StringUtil.replaceNewlines(input, "<br/>")
	}

	fun unescapeHtml(text: String) : String
	{
		if (text.isBlank()) return ""
		// Jsoup text() also drops any tags and collapses whitespace, not just entities.
		return Jsoup.parse(text).text()
	}
}
