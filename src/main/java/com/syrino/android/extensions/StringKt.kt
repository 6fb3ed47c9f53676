/*
 * Extension helpers on String that parse colors and ISO 8601 dates, shorten or mask text, strip
 * emoji skin tones, and build or read URL query strings and paths. Parse failures in the color and
 * date helpers are not thrown; they are logged through Timber where noted and replaced by a
 * fallback color or the current time. The URI helpers let URISyntaxException reach the caller.
 * addQueryParameters builds on addQueryParameter, which appends to the raw query text through
 * appendQueryParameter. The date and time wrappers only choose a TimeWizard format and pass the
 * raw string on.
 */
@file:JvmName("StringKt")

package com.syrino.android.extensions

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.compose.ui.graphics.Color
import com.syrino.android.TechDebt
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.StringEncoding
import com.syrino.android.features.theme.models.ColorWithBrightness
import com.syrino.android.models.utils.LocaleUtil
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.net.URISyntaxException
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import timber.log.Timber

const val ELLIPSIS = "\u2026"

/**
 * Code points of the five Fitzpatrick skin tone modifiers, U+1F3FB through U+1F3FF inclusive;
 * getBaseEmoji drops any code point in this range.
 */
private val SKIN_TONE_MODIFIER_RANGE = IntRange(0x1F3FB, 0x1F3FF)

fun String.doIfNotBlank(action: String.() -> Unit) {
    if (this.isNotBlank()) {
        action(this)
    }
}

/**
 * Do an action on a potentially `null` [String] if that [String] is neither `null` nor blank.
 *
 * @param action a function to act on a non-null, non-blank [String]
 */
inline fun String?.doIfNotBlankOrNull(action: (String) -> Unit) {
    if (this != null && !this.isBlank()) {
        action(this)
    }
}

fun String.Companion.empty(): String = ""

fun String.parseAsColorWithBrightness(
    isColorBright: Boolean,
    fallbackColor: Color,
    fallbackColorIsBright: Boolean,
): ColorWithBrightness {
    // PLACEHOLDER_COLOR serves as both the fallback and the failure signal, so a string that
    // parses to exactly that value also takes the fallback color and brightness pair.
    val hexColorInt = parseAsHexColor(PLACEHOLDER_COLOR)
    return if (hexColorInt != PLACEHOLDER_COLOR) {
        ColorWithBrightness(Color(hexColorInt), isColorBright)
    } else {
        ColorWithBrightness(fallbackColor, fallbackColorIsBright)
    }
}

fun String.parseAsHexColor(fallbackColor: Int = PLACEHOLDER_COLOR): Int {
    if (this.isBlank()) return fallbackColor
    // Only text that starts with '#' is parsed, so "112233" returns fallbackColor.
    if (this[0] != '#') return fallbackColor

    // A body that is not valid hex returns fallbackColor. Alpha is added only after parsing.
    // "#112233" becomes 0xFF112233, and "#80112233" keeps its own alpha. The resulting Int is
    // negative once the top bit is set.
    val temp = substring(startIndex = 1).toLongOrNull(radix = 16) ?: return fallbackColor
    // The length includes the '#', so 9 means eight hex digits and 7 means six; a short form such
    // as "#fff" parses as hex but reaches the else branch.
    return when (length) {
        // #aarrggbb
        9 -> temp.toInt()
        // #rrggbb
        7 -> (temp or 0x00000000ff000000L).toInt()
        else -> return fallbackColor
    }
}

/**
 * Blank input and text that does not match the date-only ISO 8601 pattern both yield today's date,
 * so the result never signals failure; bad input leaves only a Timber error.
 */
fun String.parseDateAsISO8601(): LocalDate {
    try {
        return if (this.isBlank()) {
            LocalDate.now()
        } else {
            LocalDate.parse(this, DateTimeFormat.Fixed.ISO_8601_DATE_ONLY.newFormat)
        }
    } catch (e: DateTimeParseException) {
        Timber.e(e, "Failed to parse date: '$this'")
    }

    return LocalDate.now()
}

@JvmOverloads
fun String.parseAsISO8601(zoneId: ZoneId = ZoneId.systemDefault()): ZonedDateTime {
    try {
        return if (this.isBlank()) {
            ZonedDateTime.now(zoneId)
        } else {
            // The parsed text carries no zone, so it is read as UTC wall-clock time and then
            // shifted to zoneId; 12:00 in the text becomes 07:00 in a zone five hours behind UTC.
            LocalDateTime.parse(this, DateTimeFormat.Fixed.ISO_8601.newFormat)
                .atZone(TimeKeeper.UTC_ZONE_ID)
                .withZoneSameInstant(zoneId)
        }
    } catch (e: DateTimeParseException) {
        Timber.e(e, "Failed to parse date: '$this'")
    }

    return ZonedDateTime.now(zoneId)
}

/**
 * Removes every whitespace character from [this].
 */
fun String.removeAllSpaces(): String = this.replace("\\s".toRegex(), String.empty())

fun String.getBaseEmoji(): String {
    // Filtering runs on whole code points, so emoji above the Basic Multilingual Plane keep both
    // halves of their surrogate pair.
    val skipTones = mutableListOf<Int>()
        .apply {
            addAll(
                codePoints()
                    .toArray()
                    .filterNot { it in SKIN_TONE_MODIFIER_RANGE }
            )
        }

    // Empty input, or input made only of skin tone modifiers, leaves nothing and returns an empty
    // string.
    if (skipTones.isEmpty()) return String.empty()

    val skipTonesByteArray = skipTones.toIntArray()
    // The String(int[], offset, count) constructor rebuilds text from code points, encoding each
    // one again as one or two UTF-16 chars.
    val skipToneString = String(skipTonesByteArray, 0, skipTonesByteArray.size)
    return skipToneString
}

fun String?.startsWithAny(vararg values: String): Boolean {
    // A null receiver never matches any prefix, so the result is false; the first matching prefix
    // returns true.
    values.forEach { if (this?.startsWith(it) == true) return true }
    return false
}

fun String.toHttpUrlBuilder(): HttpUrl.Builder? {
    val parsedUrl = this.toHttpUrlOrNull() ?: return null
    return parsedUrl.newBuilder()
}

fun String.inTextEllipsis(frontCount: Int, endCount: Int): String {
    // The +1 leaves room for the ellipsis: with frontCount 3 and endCount 2, strings of up to 6
    // chars come back unchanged, and "abcdefg" becomes "abc…fg".
    if (this.length <= frontCount + endCount + 1) {
        return this
    }

    val frontPart = this.take(frontCount)
    val backPart = this.takeLast(endCount)

    return "$frontPart$ELLIPSIS$backPart"
}

/**
 * Uses the nullable String.equals extension, so two nulls count as equal and notEquals returns
 * false for them.
 */
fun String?.notEquals(other: String?, ignoreCase: Boolean = false) = !equals(other, ignoreCase)

/**
 * Checks whether this [String] equals any of the given [values].
 *
 * @param values the strings to compare against
 *
 * @return `true` if any of [values] matches this string
 */
@JvmOverloads
fun String?.isEqualAny(vararg values: String, ignoreCase: Boolean = false): Boolean {
    values.forEach {
        if (equals(it, ignoreCase)) {
            return true
        }
    }
    return false
}

fun String?.getIfNotBlank(fallback: String = ""): String {
    return if (!this.isNullOrBlank()) {
        this
    } else {
        fallback
    }
}

/**
 * Masks the middle of this string unless running a debug build.
 */
fun String.redact(): String {
    // Debug builds get the text back unmasked. Otherwise at most six original chars remain, so
    // "secret-token" becomes "sec█ken", and three or fewer chars become a single block.
    if (Config.isDebug()) return this

    return when {
        length <= 3 -> "\u2588"
        length == 4 -> first() + "\u2588" + last()
        length == 5 -> take(2) + "\u2588" + takeLast(2)
        else -> take(3) + "\u2588" + takeLast(3)
    }
}

/**
 * The last offset chars are set aside as the tail, then the head is cut at its last space or
 * newline. "one two three" with offset 0 gives "one two". With offset 2 the head "one two thr"
 * becomes "one two", and adding the tail gives "one twoee". A head with no separator returns an
 * empty string, and the tail is dropped too.
 */
fun String.removeLastWord(offset: Int = 0): String {
    if (offset < 0 || offset > length) return this

    val head = substring(0, length - offset)
    val tail = substring(length - offset)
    val lastSeparator = head.lastIndexOfAny(charArrayOf(' ', '\n'))
    if (lastSeparator < 0) return String.empty()

    return head.substring(0, lastSeparator) + tail
}

fun String.isNumeric(): Boolean {
    // An optional leading minus and an optional fraction with at least one digit are allowed:
    // "-12.5" matches, while "+3", "1." and ".5" do not.
    return "-?\\d+(\\.\\d+)?".toRegex().matches(this)
}

fun String.getMimeType(fallbackType: String = "*/*"): String {
    // The text is lowercased with the app's effective locale before its extension is taken. A
    // missing or unknown extension falls back to fallbackType.
    var sourceLowercase = this.lowercase(LocaleUtil.getEffectiveLocale(TechDebt.getContext()))

    val extension = MimeTypeMap.getFileExtensionFromUrl(sourceLowercase)
    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    val actualType = if (mimeType.isNullOrBlank()) fallbackType else mimeType
    Timber.d("Got mime type from String: '$sourceLowercase', extension: '$extension', mime type: '$actualType")
    return actualType
}

fun String?.isNotBlankOrNull(): Boolean {
    return !(this == null || this.isBlank())
}

fun String.isAnimatedImage(): Boolean {
    // A plain substring check, so the markers match anywhere in the text, including inside a query
    // string.
    return contains(".gif") || contains(".webp")
}

/**
 * Each wrapper below passes the raw string to TimeWizard with a fixed format; all parsing and
 * formatting happen there.
 */
fun String.toSmartDateLong(context: Context): String =
    TimeWizard.formatSmart(this, TimeFormat.Smart.LongDate, context)
fun String.toSmartDateMedium(context: Context): String =
    TimeWizard.formatSmart(this, TimeFormat.Smart.MediumDate, context)
fun String.toSmartDateShort(context: Context): String =
    TimeWizard.formatSmart(this, TimeFormat.Smart.ShortDate, context)

fun String.toRelativeLongTime(context: Context): String =
    TimeWizard.formatRelative(this, TimeFormat.Relative.Long, context = context)
fun String.toRelativeShortTime(context: Context): String =
    TimeWizard.formatRelative(this, TimeFormat.Relative.Short, context = context)

fun String.toStandardTime(context: Context): String =
    TimeWizard.formatStandard(this, TimeFormat.Standard.Time, context)
fun String.toStandardTimeWithTimeZone(context: Context): String =
    TimeWizard.formatStandard(this, TimeFormat.Standard.TimeWithTimeZone, context)

@Deprecated(
    message = "This function is deprecated, use the version that requires you to pass in a Context instead.",
    replaceWith = ReplaceWith("toMonthDayYearDate(context)")
)
fun String.toMonthDayYearDate(): String = toMonthDayYearDate(TechDebt.getContext())

fun String.toMonthDayYearDate(context: Context): String
= TimeWizard.formatStandard(this, TimeFormat.Standard.ShortDate, context)

fun String.toMNString(): MNString {
    return MNString.fromString(this)
}

/**
 * The receiver is a path inside the app's assets. The byte count comes from available(), the bytes
 * are read in a single call and decoded with the platform default charset. An IOException is
 * logged and gives null.
 */
fun String.loadJsFile(): String? {
    val manager = MBApplication.getContext().assets
    return try {
        val buffer: InputStream = manager.open(this)
        val size: Int = buffer.available()
        val bytes = ByteArray(size)

        buffer.read(bytes)
        buffer.close()

        String(bytes)
    } catch (e: IOException) {
        Timber.w(e, "Failed to load JS file: $this")
        null
    }
}

fun String.appendQueryParameter(key: String, value: String): String {
    // Key and value are appended without URL encoding. A blank query gives "key=value", otherwise
    // "&key=value" is added.
    return if (this.isBlank()) {
        "$key=$value"
    } else {
        "$this&$key=$value"
    }
}

@Throws(URISyntaxException::class)
fun String.addQueryParameter(key: String, vararg values: String): String {
    if (this.isBlank() || key.isBlank()) return this
    if (values.isEmpty()) return this
    val uri = URI(this)
    // uri.query is the decoded query; the five-argument URI constructor below quotes illegal
    // characters again when it rebuilds the URI.
    var query = uri.query ?: String.empty()

    // Several values use the bracket form: key "id" with values "1" and "2" appends
    // "id[]=1&id[]=2", while a single value appends "id=1".
    if (values.size > 1) {
        values.forEach { query = query.appendQueryParameter(key = "$key[]", value = it) }
    } else {
        query =
            query.appendQueryParameter(key = key, value = values.first())
    }

    val newUri = URI(uri.scheme, uri.authority, uri.path, query, uri.fragment)
    return newUri.toString()
}

@Throws(URISyntaxException::class)
fun String.addQueryParameters(map: Map<String, List<String>>): String {
    var result = this
    // Each entry parses the string built so far again. An entry with an empty list leaves the
    // string unchanged, because addQueryParameter returns early.
    map.forEach { (key, value) -> result = result.addQueryParameter(key, *value.toTypedArray()) }
    return result
}

@Throws(URISyntaxException::class)
fun String.appendPathBeforeQuery(vararg paths: String): String {
    if (this.isBlank() || paths.isEmpty()) return this
    return URI(this).run {
        val newPath = StringBuilder().apply {
            this.append(this@run.path)
            // Blank segments are skipped. Each segment is URL-decoded and joined so that one slash
            // sits at the boundary: path "/a" plus "b" gives "/a/b", and "/a/" plus "/b" also
            // gives "/a/b". Query and fragment are kept.
            paths.filter { it.isNotBlank() }.forEach { path ->
                val decoded = URLDecoder.decode(path, StringEncoding.UTF_8.value)
                if (!this.endsWith("/") && !decoded.startsWith("/")) this.append("/")
                if (this.endsWith("/") && decoded.startsWith("/")) this.append(decoded.substring(1))
                else this.append(decoded)
            }
        }.toString()
        URI(
            this.scheme,
            this.authority,
            newPath,
            this.query,
            this.fragment)
            .toString()
    }
}

fun String.getURLQueryParam(key: String): String {
    val uri = Uri.parse(this)
    // getQueryParameters returns every value for the key in order; the last one wins, and a
    // missing key gives an empty string.
    val queryParams = uri.getQueryParameters(key)
    return queryParams.lastOrNull() ?: String.empty()
}

fun String?.orNullIfBlank(): String? {
    return if (!this.isNullOrBlank()) {
        this
    } else {
        null
    }
}

/**
 * Joins the elements of the array with comma separation, only including elements that aren't blank or null.
 */
fun joinNotBlankToCommaSeparatedString(vararg inputs: String): String {
    val result = StringBuilder()
    // Only non-blank inputs append text, each followed by ", ", so a non-blank builder always ends
    // with that two-char separator; ("a", " ", "b") yields "a, b".
    inputs.forEach {
       if (it.isNotBlankOrNull()) {
           result.append(it)
           result.append(", ")
       }
    }
    if (!result.isBlank()) {
        result.deleteLast(2) // remove the trailing separator
    }

    return result.toString()
}
