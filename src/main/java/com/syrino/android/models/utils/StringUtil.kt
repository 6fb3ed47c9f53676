package com.syrino.android.models.utils

import android.content.Context
import android.util.Patterns
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * String helpers: resource lookups, validation, hashtag matching and display shortening.
 */
object StringUtil
{
    private const val ELLIPSIS = "…"

    /** A '#' followed by letters, digits or underscores. */
    private val HASHTAG_PATTERN: Pattern = Pattern.compile("#[\\p{L}\\p{N}_]+")

    private val WHITESPACE_RUN = Regex("\\s+")
    private val NEWLINE = Regex("\r\n|\r|\n")

    /** Zero-width and replacement characters that editors leave in text. */
    private val JUNK = Regex("[\u200B\u200C\u200D\u2060\uFEFF\uFFFC\uFFFD]")

    @JvmStatic
    fun getString(@StringRes stringResId: Int, context: Context): String = context.getString(stringResId)

    /** MNString arguments (a space's silo name, ...) are resolved against [context] first. */
    @JvmStatic
    fun getString(context: Context, @StringRes stringResId: Int, vararg arguments: Any?): String =
        context.getString(stringResId, *arguments.map { (it as? MNString)?.get(context) ?: it }.toTypedArray())

    @JvmStatic
    fun getPluralString(context: Context, @PluralsRes pluralStringResId: Int, count: Int, vararg arguments: Any?): String =
        context.resources.getQuantityString(pluralStringResId, count, *arguments)

    @JvmStatic
    fun getNonNullString(value: String?): String = value ?: ""

    @JvmStatic
    fun isValidEmailAddress(email: CharSequence?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    /**
     * Whitespace and punctuation (including '#' and '@') end a word; letters, digits and '_' do
     * not.
     */
    @JvmStatic
    fun isWordBreakCharacter(c: Char): Boolean = !Character.isLetterOrDigit(c) && c != '_'

    /** A matcher over [text] for hashtags ('#' followed by letters, digits or '_'). */
    @JvmStatic
    fun getHashtagsMatcher(text: CharSequence): Matcher = HASHTAG_PATTERN.matcher(text)

    @JvmStatic
    fun isPrintableChar(c: Char): Boolean
    {
        if (Character.isISOControl(c) || c == Char.MAX_VALUE) return false
        val block = Character.UnicodeBlock.of(c)
        return block != null && block != Character.UnicodeBlock.SPECIALS
    }

    /**
     * Shortens a count for display: 999 stays "999", 1250 becomes "1.3K" (or "1.2K" with FLOOR),
     * 2000000 becomes "2M". One decimal is kept and a trailing ".0" is dropped.
     */
    @JvmStatic
    @JvmOverloads
    fun minifyNumber(number: Long, roundingMode: RoundingMode = RoundingMode.HALF_UP): String
    {
        val magnitude = Math.abs(number)
        val (divisor, suffix) = when
        {
            magnitude >= 1_000_000_000L -> 1_000_000_000L to "B"
            magnitude >= 1_000_000L -> 1_000_000L to "M"
            magnitude >= 1_000L -> 1_000L to "K"
            else -> return number.toString()
        }
        val scaled = BigDecimal.valueOf(number).divide(BigDecimal.valueOf(divisor), 1, roundingMode).stripTrailingZeros()
        if (scaled.abs() >= BigDecimal.valueOf(1000L) && divisor < 1_000_000_000L)
            return minifyNumber(if (number < 0) -divisor * 1000 else divisor * 1000, roundingMode)
        return scaled.toPlainString() + suffix
    }

    @JvmStatic
    @JvmOverloads
    fun minifyNumber(number: Int, roundingMode: RoundingMode = RoundingMode.HALF_UP): String =
        minifyNumber(number.toLong(), roundingMode)

    /**
     * [text] cut to at most [maxLength] characters, the last of them an ellipsis when it was cut.
     */
    @JvmStatic
    fun truncateTextWithEllipsis(text: CharSequence, maxLength: Int): String
    {
        if (text.length <= maxLength) return text.toString()
        if (maxLength <= 0) return ""
        return text.subSequence(0, maxLength - 1).toString().trimEnd() + ELLIPSIS
    }

    @JvmStatic
    fun capFirstLetter(value: String): String = value.replaceFirstChar { it.titlecase(Locale.getDefault()) }

    /** Fills "{0}", "{1}", ... in [template] with [arguments] in order. */
    @JvmStatic
    fun formatNumberedTemplate(template: String, vararg arguments: Any?): String
    {
        var result = template
        arguments.forEachIndexed { index, argument -> result = result.replace("{$index}", argument.toString()) }
        return result
    }

    /** Every run of whitespace becomes one space, and the ends are trimmed. */
    @JvmStatic
    fun minifySpaces(value: String): String = value.replace(WHITESPACE_RUN, " ").trim()

    /** Drops zero-width and replacement characters and trims the ends. */
    @JvmStatic
    fun removeJunk(value: String): String = value.replace(JUNK, "").trim()

    @JvmStatic
    fun replaceNewlines(value: String, replacement: String): String = value.replace(NEWLINE, replacement)
}
